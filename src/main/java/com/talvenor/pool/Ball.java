/*
 * Defines the 16 balls, each with a category, a sprite image, a pixel origin and an offset from
 * that origin, and turns a constant into a physics body with a sprite. createBall builds the
 * sprite at the offset position, makes a dynamic circle body for it, links the two through a
 * PhysicsConnector and stores a BallBodyData as the body's user data. deleteBall undoes those
 * steps. Other classes cast the user data back to BallBodyData to reach the constant and the
 * sprite.
 */
package com.talvenor.pool;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public enum Ball {

    /**
     * The fifteen numbered offsets form a triangle whose apex sits at the head-ball origin. By
     * relativeY, row 0 holds one ball, -1 two, -2 three, -3 four and -4 five. relativeX steps by 2
     * within a row, so neighbours are one ball width apart and each row is shifted half a width
     * from the next.
     */
    WHITE(BallType.STRIKER, "ball0_32x32.png", Screen.PX_STRIKER_POS, Screen.PY_STRIKER_POS, 0, 0),

    FIRST(BallType.SOLID, "ball01_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, -4, -4),

    SECOND(BallType.SOLID, "ball02_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, -1, -3),

    THIRD(BallType.SOLID, "ball03_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, 2, -4),

    FOURTH(BallType.SOLID, "ball04_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, 1, -1),

    FIFTH(BallType.SOLID, "ball05_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, 3, -3),

    SIXTH(BallType.SOLID, "ball06_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, 0, -4),

    SEVENTH(BallType.SOLID, "ball07_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, -2, -2),

    EIGHTH(BallType.BLACK, "ball08_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, 0, -2),

    NINTH(BallType.STRIPED, "ball09_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, 1, -3),

    TENTH(BallType.STRIPED, "ball10_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, -3, -3),

    ELEVENTH(BallType.STRIPED, "ball11_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, -2, -4),

    TWELFTH(BallType.STRIPED, "ball12_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, 4, -4),

    THIRTEENTH(BallType.STRIPED, "ball13_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, -1, -1),

    FOURTEENTH(BallType.STRIPED, "ball14_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, 2, -2),

    FIFTEENTH(BallType.STRIPED, "ball15_32x32.png", Screen.PX_HEAD_BALL_POS, Screen.PY_HEAD_BALL_POS, 0, 0);

    /**
     * Used as both linear and angular damping, so rolling and spinning slow down over time.
     */
    private static final float FRICTION_COEFF = .4f;

    /**
     * Density 1, restitution .5 and friction .65, shared by every ball body.
     */
    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, .5f /*
                                                                                          * elasticity
                                                                                          */, .65f /* friction */);

    private static final double SQRT_3 = Math.sqrt(3.0);

    private final BallType ballType;

    private final String spriteFile;

    private final float pxOrigin;

    private final float pyOrigin;

    /*
     * Position relative to the origin, in units of half a ball width (x) and one rack row (y).
     */
    private final int relativeX;

    private final int relativeY;

    private Ball(BallType ballType, String spriteFile, float pxOrigin, float pyOrigin, int relativeX, int relativeY) {
        this.ballType = ballType;
        this.spriteFile = spriteFile;
        this.pxOrigin = pxOrigin;
        this.pyOrigin = pyOrigin;
        this.relativeX = relativeX;
        this.relativeY = relativeY;
    }

    public BallType getBallType() {
        return ballType;
    }

    /*
     * @note: Do not keep reference for the returned sprite.
     */
    private Sprite buildSpriteAtInitialPosition(Context context, Textures textures) {
        TextureRegion textureRegion = textures.loadTexture(32, 32, spriteFile);

        float spriteWidth = textureRegion.getWidth();
        float spriteHeight = textureRegion.getHeight();

        float deltaX = spriteWidth;
        // Rows are spaced height·√3/2 apart, the height of an equilateral triangle, so balls in
        // adjacent rows pack tightly. With a 32×32 region, FIRST at (-4, -4) gets its top-left
        // corner at originX - 80 and about originY - 126.9.
        float deltaY = (float) (spriteHeight * SQRT_3 / 2.0);

        // Subtracting half the sprite size turns the ball's centre into the sprite's top-left
        // corner.
        float pX = pxOrigin + relativeX * deltaX / 2 - spriteWidth / 2;
        float pY = pyOrigin + relativeY * deltaY - spriteHeight / 2;

        return new Sprite(pX, pY, textureRegion);
    }

    /**
     * Returns only the origin, without the rack offset, so every numbered ball returns the same
     * value.
     */
    public float getInitialX() {
        return pxOrigin;
    }

    public float getInitialY() {
        return pyOrigin;
    }

    public void placeAtInitialPosition(Body ball) {
        placeAtRelativeToOrigin(ball, pxOrigin, pyOrigin);
    }

    /**
     * Uses the same layout as the initial sprite, but around the given origin, whose parameters
     * shadow the fields. The sprite gets the top-left position, and the body gets the centre
     * converted to meters by PIM_RATIO.
     */
    public void placeAtRelativeToOrigin(Body ball, final float pxOrigin, final float pyOrigin) {
        BallBodyData bodyData = (BallBodyData) ball.getUserData();
        float spriteWidth = bodyData.sprite.getWidth();
        float spriteHeight = bodyData.sprite.getHeight();

        float deltaX = spriteWidth;
        float deltaY = (float) (spriteHeight * SQRT_3 / 2.0);

        float pX = pxOrigin + relativeX * deltaX / 2 - spriteWidth / 2;
        float pY = pyOrigin + relativeY * deltaY - spriteHeight / 2;

        // Velocities are cleared both before and after the transform, so the body is at rest where
        // it is placed.
        ball.setLinearVelocity(0, 0);
        ball.setAngularVelocity(0);
        bodyData.sprite.setPosition(pX, pY);

        pX = pxOrigin + relativeX * deltaX / 2;
        pY = pyOrigin + relativeY * deltaY;

        // pixels to meters
        ball.setTransform(pX / Screen.PIM_RATIO, pY / Screen.PIM_RATIO, 0);
        ball.setLinearVelocity(0, 0);
        ball.setAngularVelocity(0);
    }

    /*
     * @note: Do not keep reference for the returned sprite.
     */
    public Sprite buildSpriteAt(Context context, Textures textures, Vector2 pPos) {
        TextureRegion textureRegion = textures.loadTexture(32, 32, spriteFile);

        // Centres the sprite on pPos by shifting it up and left by half its size.
        float pX = pPos.x - textureRegion.getWidth() / 2;
        float pY = pPos.y - textureRegion.getHeight() / 2;

        return new Sprite(pX, pY, textureRegion);
    }

    /**
     * Stored as each ball body's user data. It links the body back to its constant, its sprite and
     * the connector that deleteBall must unregister.
     */
    public static final class BallBodyData {

        final Ball ball;

        final Sprite sprite;

        final PhysicsConnector physicsConnector;

        private BallBodyData(Ball ball, Sprite sprite, PhysicsConnector physicsConnector) {
            this.ball = ball;
            this.sprite = sprite;
            this.physicsConnector = physicsConnector;
        }

    }

    /**
     * Places all balls, including the striker.
     */
    public static void placeBalls(Context context, PhysicsWorld physicsWorld, Scene scene, Textures textures,
        Sounds sounds, List<Body> balls, boolean playSound) {
        // Creates one body per constant in declaration order, striker first, and appends each to
        // balls.
        for (Ball ball : Ball.values()) {
            balls.add(ball.createBall(context, physicsWorld, scene, textures, sounds, playSound));
        }
    }

    public Body createBall(Context context, PhysicsWorld physicsWorld, Scene scene, Textures textures, Sounds sounds,
        boolean playSound) {
        Sprite ballSprite = buildSpriteAtInitialPosition(context, textures);
        Body ballBody = PhysicsFactory.createCircleBody(physicsWorld, ballSprite, BodyDef.BodyType.DynamicBody,
            FIXTURE_DEF);
        // Bullet mode makes Box2D use continuous collision for this body, so fast balls do not
        // tunnel through others between steps.
        ballBody.setBullet(true);
        PhysicsConnector connector = new PhysicsConnector(ballSprite, ballBody, true, true);
        physicsWorld.registerPhysicsConnector(connector);
        ballBody.setLinearDamping(FRICTION_COEFF);
        ballBody.setAngularDamping(FRICTION_COEFF);
        // Set before the body is returned, because deleteBall, the contact listener and the
        // position save all cast this user data.
        ballBody.setUserData(new BallBodyData(this, ballSprite, connector));
        scene.attachChild(ballSprite);
        if (playSound) {
            sounds.playBallPlaced();
        }
        return ballBody;
    }

    /**
     * Reverses createBall. It destroys the body, so it must not run inside a physics step, and it
     * always plays the pocketed sound.
     */
    public void deleteBall(PhysicsWorld physicsWorld, Scene scene, Sounds sounds, Body ballBody) {
        BallBodyData bodyData = (BallBodyData) ballBody.getUserData();
        scene.detachChild(bodyData.sprite);
        physicsWorld.unregisterPhysicsConnector(bodyData.physicsConnector);
        physicsWorld.destroyBody(ballBody);
        sounds.playBallPocketed();
    }

    /**
     * Builds a new mutable list in declaration order on every call.
     */
    public static List<Ball> valuesAsList() {
        List<Ball> rval = new ArrayList<Ball>();
        for (Ball value : values()) {
            rval.add(value);
        }
        return rval;
    }

}
