/*
 * Runs a single-player pool table on an AndEngine scene with a gravity-free Box2D world. The
 * constructor builds the walls, pockets, cue guide, background and score card, then attaches a
 * contact listener, a per-frame update handler and a touch listener to the scene. Touches draw the
 * cue guide while the finger is down and strike the white ball on release, provided no ball is
 * moving. Each frame the update handler stops near-still balls and, once the table settles, scores
 * the shot from the shared ShotData and may post a game-finished dialog. The balls list of Box2D
 * bodies is the state that all of these steps read or change.
 */
package com.talvenor.pool;

import android.app.Activity;
import android.os.Handler;

import com.talvenor.pool.view.HelpView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.rentaro.client.ads.AdsDisplay;
import com.rentaro.client.metrics.Metrics;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class PoolTable {
	/**
	 * Below these magnitudes the update handler sets a ball's linear or angular velocity to
	 * exactly zero, so the simulation comes to rest instead of creeping on.
	 */
	static final float ALMOST_ZERO_LINEAR_VELOCITY = 0.1f;
	static final float ALMOST_ZERO_ANGULAR_VELOCITY = 0.05f;

	/**
	 * Bodies of the balls still on the table. The contact listener and the config store receive
	 * this same list, and restartGame, onMouseUp and pocketing add to it or remove from it.
	 */
	private final List<Body> balls = new ArrayList<Body>();
	private final ShotData shotData = new ShotData();
	private final Activity activity;
	private final Scene scene;
	private final Textures textures;
	private final Sounds sounds;
	private final Metrics metrics;

	private AdsDisplay adsDisplay;

	private final PhysicsWorld world;
	private final CueGuide cueGuide;
	private final ScoreCard scoreCard;
	private final UserPrefs prefs;
	private final HelpView help = new HelpView();
	private final AppConfigStore appConfigStore = new AppConfigStore();
	/**
	 * Created in the constructor, so posted work runs on the Looper of the thread that built the
	 * table.
	 */
	private final Handler handler = new Handler();

	PoolTable(Activity activity, Scene scene, Textures textures, Sounds sounds, Metrics metrics) {
		this.activity = activity;
		this.scene = scene;
		this.textures = textures;
		this.sounds = sounds;
		this.metrics = metrics;
		this.adsDisplay = new AdsDisplay(activity, metrics, 3);

		// create the world without gravity
		world = new PhysicsWorld(new Vector2(0, 0), true);

		Wall.createShapes(world, scene);
		Pocket.createShapes(world, scene);
		
		appConfigStore.load(activity, world, scene, textures, sounds, balls);
		cueGuide = new CueGuide(scene, textures);
		prefs = appConfigStore.load(activity, textures, sounds, scene);
		scene.setBackground(createBackground());
		scoreCard = new ScoreCard(activity, scene, textures);

		// The listener gets references to the same balls list and shotData, not copies.
		world.setContactListener(new CollisionContactListener(world, scene, sounds, balls, shotData));
		scene.registerUpdateHandler(world);
		scene.registerUpdateHandler(new CollisionDetectionHandler());
		scene.setOnSceneTouchListener(new UserInputHandler());
		init();
		metrics.recordEvent(MetricsEvents.START_GAME);
	}

	private void init() {
		scoreCard.reset();
		shotData.reset();
		help.showHelp(activity, handler, HelpView.HelpItem.HELP_GAME_PLAY);
	}

	public void restartGame() {
		metrics.recordEvent(MetricsEvents.RESTART_GAME);
		world.clearForces();
		world.reset();
		// Make sure all balls exist
		List<Ball> missing = Ball.valuesAsList();
		for (Body ballBody : balls) {
			Ball.BallBodyData bodyData = (Ball.BallBodyData) ballBody.getUserData();
			missing.remove(bodyData.ball);
			bodyData.ball.placeAtInitialPosition(ballBody);
		}
		for (Ball ball : missing) {
			balls.add(ball.createBall(activity, world, scene, textures, sounds, false));
		}
		world.reset();
		init();
	}

	public void save(boolean restoreState) {
		appConfigStore.save(activity, prefs);
		// Saves the prefs first, then the ball bodies and score card, passing restoreState through
		// unchanged.
		appConfigStore.save(activity, balls, restoreState, scoreCard);
	}

	private class CollisionDetectionHandler implements IUpdateHandler {
		@Override
		public void onUpdate(float pSecondsElapsed) {
			final List<Body> ballsToBeDeleted = new ArrayList<Body>();
			// Setting near-zero speeds to exactly zero lets isWorldStationary succeed once motion
			// has mostly died out; for example, a ball with linear speed 0.08 is stopped outright.
			for (final Body ball : balls) {
				Vector2 velocity = ball.getLinearVelocity();
				if (velocity.len() < ALMOST_ZERO_LINEAR_VELOCITY) {
					ball.setLinearVelocity(0f, 0f);
				}
				if (Math.abs(ball.getAngularVelocity()) < ALMOST_ZERO_ANGULAR_VELOCITY) {
					ball.setAngularVelocity(0);
				}
			}
			pocketBalls(ballsToBeDeleted);
			// Runs once the table is still after a strike or pocket, and waits while a finish or
			// restart dialog is up.
			if (isWorldStationary(true) && !GameFinishedDialog.isAlreadyShowing() && shotData.markHandled()) {
				handleShotComplete();
			}
		}

		@Override
		public void reset() {
		}
	}

	private class UserInputHandler implements Scene.IOnSceneTouchListener {
		@Override
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
			boolean consumed = false;

			// Touches on any other scene are left unconsumed.
			if (scene == pScene) {
				Vector2 pTouchPoint = new Vector2(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				if (pSceneTouchEvent.isActionUp()) {
					onMouseUp(pTouchPoint);
					consumed = true;
				} else if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					// Move events take the same path as down events, so the guide is redrawn as
					// the finger drags.
					onMouseDown(pTouchPoint);
					consumed = true;
				}
			}

			return consumed;
		}

		private void onMouseUp(Vector2 pTouchPoint) {
			cueGuide.hide();
			// A release while any ball moves faster than 0.5 shows help instead of striking; the
			// guide is hidden in both cases.
			if (isWorldStationary(true)) {
				boolean whiteFound = false;
				for (Body body : balls) {
					Ball.BallBodyData bodyData = (Ball.BallBodyData) body.getUserData();
					if (bodyData.ball == Ball.WHITE) {
						whiteFound = true;
						// Every body whose data is WHITE is struck, not only the first one found.
						strikeCue(pTouchPoint, body);
					}
				}
				// When no white ball is on the table, the release places a new one instead of
				// striking.
				if (!whiteFound) {
					balls.add(Ball.WHITE.createBall(activity, world, scene, textures, sounds, true));
				}
			}
			else {
				help.showHelp(activity, handler, HelpView.HelpItem.STRIKE_DISALLOWED_WHEN_BALLS_ARE_MOVING);
			}
		}

		private void onMouseDown(Vector2 pTouchPoint) {
			Body striker = getStriker();
			if (striker != null) {
				// Box2D positions are in physics units; multiplying by PIM_RATIO (32) converts
				// them to pixels to match the touch point, so 7 units becomes 224 px.
				cueGuide.drawShape(pTouchPoint, striker.getPosition().cpy().scl(Screen.PIM_RATIO));
			}
		}
	}

	/**
	 * The game is complete when no ball or only the white ball remains; otherwise a pocketed eight
	 * ball forfeits it. For example, white plus one object ball with the eight pocketed gives
	 * FORFEITED, while the white alone gives FINISHED even if the eight went down.
	 */
	private void handleShotComplete() {
		if (shotData.isStrikerPocketed()) {
			scoreCard.strikerPocketed();
		}
		boolean gameComplete = false;
		boolean gameLost = false;
		int numBallsOnTable = balls.size();
		if (numBallsOnTable == 0 || numBallsOnTable == 1) {
			if (balls.isEmpty()) {
				gameComplete = true;
			}
			else {
				Ball.BallBodyData ballData = (Ball.BallBodyData) balls.get(0).getUserData();
				if (ballData.ball == Ball.WHITE) {
					gameComplete = true;
				}
			}
		}
		if (!gameComplete && shotData.isEightBallPocketed()) {
			scoreCard.eighthBallPocketed();
			gameLost = true;
		}
		if (gameComplete || gameLost) {
			scoreCard.gameComplete();
			showFinishGameDialog(gameLost ? GameFinishedDialog.Status.FORFEITED : GameFinishedDialog.Status.FINISHED);
		}
	}

	public void showFinishGameDialog(GameFinishedDialog.Status status) {
		// The check keeps it to one dialog. The dialog is posted through handler.
		if (!GameFinishedDialog.isAlreadyShowing()) {
			handler.post(new GameFinishedDialog(activity, adsDisplay, sounds, metrics, prefs, this, status, scoreCard, handler));
		}
	}

	private void pocketBalls(List<Body> ballsToBePocketed) {
		if (ballsToBePocketed.isEmpty()) {
			return;
		}
		for (Body body : ballsToBePocketed) {
			pocketBall(body);
		}
		// The pocket sound plays once per batch, not once per ball.
		sounds.playBallPocketed();
		balls.removeAll(ballsToBePocketed);
	}

	private void pocketBall(Body body) {
		shotData.pocketBall(body);
		Ball.BallBodyData bodyData = (Ball.BallBodyData) body.getUserData();
		bodyData.ball.deleteBall(world, scene, sounds, body);
		balls.remove(body);
	}

	private boolean isWorldStationary(boolean checkAlmost) {
		// Passing true uses a looser 0.5 threshold; passing false uses the same 0.1 limit the
		// update handler snaps to zero.
		float minSpeed = checkAlmost ? 0.5f : ALMOST_ZERO_LINEAR_VELOCITY;
		for (Body ball : balls) {
			if (isMoving(ball, minSpeed)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the first WHITE body, or null when there is none, in which case no guide is drawn.
	 */
	private Body getStriker() {
		for (final Body ball : balls) {
			Ball.BallBodyData bodyData = (Ball.BallBodyData) ball.getUserData();
			if (bodyData.ball == Ball.WHITE) {
				return ball;
			}
		}
		return null;
	}

	private void strikeCue(Vector2 pTouchPoint, Body body) {
		// Converts the touch from pixels to physics units by dividing by 32.
		Vector2 touchPoint = pTouchPoint.cpy().scl(1 / Screen.PIM_RATIO);
		Vector2 impactPosition = body.getWorldCenter().cpy();
		// Points from the touch toward the ball center, so the ball travels away from the finger.
		// The vector is not normalized; its length equals distance.
		Vector2 unitRay = impactPosition.cpy().sub(touchPoint);
		float distance = touchPoint.dst(impactPosition);
		// The impulse grows with distance^1.5; the distance under the root is
		// capped at 30 to limit over-swings
		double impulse = 1.5 * Math.sqrt(Math.min(distance, 30));

		// Because the ray already has length distance, the impulse magnitude is distance squared
		// times 1.5·sqrt(min(distance, 30)). A touch 64 px away (2 units) gives 2 × 2 ×
		// 1.5·sqrt(2), about 8.5.
		Vector2 effect = unitRay.scl((float) (distance * impulse));
		// Clearing shotData at the strike starts this shot with no pocketed balls and allows one
		// new scoring pass through markHandled.
		shotData.reset();
		body.applyLinearImpulse(effect, impactPosition, true);
		sounds.playCueStriken();
		scoreCard.incrementHit();
	}

	private boolean isMoving(final Body ball, float leniency) {
		return ball.getLinearVelocity().len() > leniency;
	}

	private IBackground createBackground() {
		TextureRegion textureRegion = textures.loadTexture(512, 1024, "pool_table.png");
		// Centers the table image vertically on the 800 px screen; an image taller than the screen
		// gets a negative y.
		float y = (Screen.HEIGHT - textureRegion.getHeight()) / 2;
		Sprite sprite = new Sprite(0, y, textureRegion);
		return new SpriteBackground(sprite);
	}

	public UserPrefs getUserPrefs() {
		return prefs;
	}
}
