/*
 * Runs the pool game's jobs G1 to G12 through PoolActivity under Robolectric, using the inherited
 * player helpers to start or restore a table, touch to aim and strike, and let the physics run.
 * Each test then checks ball positions, sprites, score text, dialogs, and the event names logged
 * under "Music", "Metrics" and the share log. The helpers here reach into the activity by field
 * name to read the cue guide lines, the sprite at a spot, and the end dialog's web view and star
 * images. finishGame sets up a one-ball finish that G6 to G9 share.
 */
package com.talvenor.pool;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** One test a job, G1 to G12, played through PoolActivity. */
public class PoolJobsTest extends PoolPlayer {

    /** The image of the one sprite at (x, y). */
    private String imageAt(final float x, final float y) {
        // Positions are compared exactly, so (x, y) must be the sprite's own coordinates. It
        // returns null when no sprite is there and fails if a second one is.
        String found = null;
        for (final Shape s : shapes()) {
            if (s instanceof Sprite && s.getX() == x && s.getY() == y) {
                assertNull("one sprite at " + x + "," + y, found);
                found = image(s);
            }
        }
        return found;
    }

    private void assertVisible(final boolean visible, final String line) {
        // Reads the mVisible field of the named line ("cue" or "guide") inside the table's cue
        // guide.
        assertEquals(visible, (Boolean) field(field(field(table(), "cueGuide"), line), "mVisible"));
    }

    private float[] ends(final String line) {
        final Object l = field(field(table(), "cueGuide"), line);
        // Gives {x1, y1, x2, y2} of the named guide line.
        return new float[] {field(l, "mX"), field(l, "mY"), field(l, "mX2"), field(l, "mY2")};
    }

    static String html(final AlertDialog d) {
        // The HTML the dialog's web view last loaded, read through its Robolectric shadow.
        return shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadData().data;
    }

    static int alpha(final AlertDialog d, final int star) {
        // The end dialog shows unearned stars at alpha 70 and lit ones at 255.
        return ((ImageView) d.findViewById(star)).getImageAlpha();
    }

    /** A saved table with one ball left in line with the white and the bottom left pocket, then the shot. */
    AlertDialog finishGame() {
        // Arguments run as ball, x, y triples. The same form is used with three balls in G6.
        savedTable(Ball.WHITE, 215, 560, Ball.FIRST, 130, 652);
        start();
        // The same touch point that pockets the white from the rack in G5. After settling and a
        // short idle, the finish dialog is up.
        strike(261.25f, 510);
        settle();
        idle(20);
        return dialog();
    }

    @Test
    public void g01_startShowsTheRackedTable() {
        start();
        // A full rack of 16 bodies: the white at (215, 560), the fifteenth at (215, 266.67) and
        // the first at (151, 155.8).
        assertEquals(16, balls().size());
        assertAt(215, 560, ball(Ball.WHITE));
        assertAt(215, 266.67f, ball(Ball.FIFTEENTH));
        assertAt(151, 155.8f, ball(Ball.FIRST));
        final Sprite table = field(field(field(activity, "mScene"), "mBackground"), "mSprite");
        assertEquals("gfx/pool_table.png", image(table));
        // The table picture is centred in the 800-pixel-high scene: its top sits at (800 - height)
        // / 2, cut to an int.
        assertEquals((int) (800 - table.getHeight()) / 2, table.getY(), 0);
        assertEquals("gfx/ball0_32x32.png", imageAt(438, 134));
        assertEquals("0", score());
        // The score text must sit below the 32-pixel ball icon at y 134.
        assertTrue((float) field(field(field(table(), "scoreCard"), "textShape"), "mY") > 134 + 32);
        assertEquals("gfx/speaker_on_32x32.png", imageAt(440, 25));
        // After a second one hint toast has shown, and the only metric is START_GAME.
        idle(1000);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Touch behind the white ball to aim and strike.", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("START_GAME"), logged("Metrics"));
    }

    @Test
    public void g02_aimDrawsTheCueAndGuideLines() {
        start();
        // Pressing at (300, 700) shows both lines. The cue runs from the white's centre (215, 560)
        // to the finger.
        touch(MotionEvent.ACTION_DOWN, 300, 700);
        idle(20);
        assertVisible(true, "cue");
        assertVisible(true, "guide");
        final float[] cue = ends("cue");
        assertEquals(asList(215f, 560f, 300f, 700f), asList(cue[0], cue[1], cue[2], cue[3]));
        touch(MotionEvent.ACTION_MOVE, 100, 700);
        idle(20);
        final float[] guide = ends("guide");
        assertEquals(100, ends("cue")[2], 0.01);
        // The guide ends on the white's centre and starts on one of the four table edges.
        assertEquals(215, guide[2], 0.01);
        assertEquals(560, guide[3], 0.01);
        // the guide starts on the table's edge, on the line from the finger through the white ball
        assertTrue(guide[0] == 480 || guide[1] == 800 || guide[0] == 0 || guide[1] == 0);
        // It lies on the line through finger and ball, so its slope is (560 - 700) / (215 - 100),
        // about -1.217.
        assertEquals((560 - 700) / (215f - 100), (guide[1] - 560) / (guide[0] - 215), 0.01);
        // Lifting the finger hides both lines.
        touch(MotionEvent.ACTION_UP, 100, 700);
        idle(20);
        assertVisible(false, "cue");
        assertVisible(false, "guide");
    }

    @Test
    public void g03_strikeSendsTheWhiteBallAwayFromTheFinger() {
        start();
        // Touching 20 pixels straight below the white sends it straight up (y < 0, x near 0) and
        // raises the score to 1.
        strike(215, 580);
        final Vector2 soft = ball(Ball.WHITE).getLinearVelocity().cpy();
        assertTrue(soft.y < 0);
        assertEquals(0, soft.x, 0.01);
        assertEquals("1", score());
        settle();
        // Touching 60 pixels below gives more than three times the speed, and every strike logs
        // one CUE sound.
        strike(px(ball(Ball.WHITE)).x, px(ball(Ball.WHITE)).y + 60);
        assertTrue(ball(Ball.WHITE).getLinearVelocity().len() > 3 * soft.len());
        assertEquals("2", score());
        assertEquals(asList(CUE, CUE), logged("Music"));
    }

    @Test
    public void g04_ballsRollCollideBounceAndStop() {
        start();
        strike(215, 700);
        idle(300);
        // After 300 ms of play the fifteenth ball has left its rack spot.
        assertTrue(px(ball(Ball.FIFTEENTH)).y != 266.67f);
        // Runs at most 600 × 50 ms. While anything moves, each ball must stay inside x 0 to 430
        // and y 9 to 791.
        for (int i = 0; i < 600 && moving(); i++) {
            idle(50);
            for (final Body b : balls()) {
                assertTrue(px(b).x > 0 && px(b).x < 430 && px(b).y > 9 && px(b).y < 791);
            }
        }
        assertFalse(moving());
    }

    @Test
    public void g05_pocketedWhiteBallIsPlacedAgainByTheNextLift() {
        start();
        // The white's sprite and the body count are kept so the test can check that pocketing
        // removes both the sprite from the scene and the body from the world.
        final Sprite white = ((Ball.BallBodyData) ball(Ball.WHITE).getUserData()).sprite;
        final World world = field(field(table(), "world"), "mWorld");
        final int bodies = world.getBodyCount();
        strike(261.25f, 510);
        settle();
        assertNull(ball(Ball.WHITE));
        assertEquals(15, balls().size());
        assertFalse(shapes().contains(white));
        assertEquals(bodies - 1, world.getBodyCount());
        assertEquals(asList(CUE, POCKET), logged("Music"));
        // With the white off the table, the next touch, even at (100, 100), places it back at
        // (215, 560) instead of striking. The score stays 1 and PLACE is logged.
        strike(100, 100);
        assertAt(215, 560, ball(Ball.WHITE));
        assertEquals("1", score());
        assertEquals(asList(CUE, POCKET, PLACE), logged("Music"));
    }

    @Test
    public void g06_lastBallDownFinishesWithStars() {
        final AlertDialog d = finishGame();
        assertEquals("Game Finished", title(d));
        // One shot is reported as a new best score, and the share button is visible.
        assertTrue(html(d).contains("You took 1 shots to finish the game. This is your new best score!"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.facebook_login_button).getVisibility());
        final int music = logged("Music").size();
        // Stars light one by one: the first after a second with one STAR, and all three after two
        // more seconds, followed by APPLAUSE.
        assertEquals(70, alpha(d, R.id.ball1));
        idle(1000);
        assertEquals(255, alpha(d, R.id.ball1));
        assertEquals(70, alpha(d, R.id.ball2));
        assertEquals(asList(STAR), logged("Music").subList(music, logged("Music").size()));
        idle(2000);
        assertEquals(255, alpha(d, R.id.ball3));
        assertEquals(asList(STAR, STAR, STAR, APPLAUSE), logged("Music").subList(music, logged("Music").size()));
        // The negative button quits: the dialog is still the current one, EXIT_AFTER_FINISH is
        // logged and the activity finishes. The restart brings back a full rack.
        click(d, BUTTON_NEGATIVE);
        idle(100);
        assertEquals(d, dialog());
        assertTrue(logged("Metrics").contains("EXIT_AFTER_FINISH"));
        assertTrue(activity.isFinishing());
        restart();
        assertEquals(16, balls().size());
        // The white at (150, 400) and the eighth at (75, 400) are in line to its left. The touch
        // at (215, 400) sends the white left into the eighth.
        savedTable(Ball.WHITE, 150, 400, Ball.EIGHTH, 75, 400, Ball.FIRST, 330, 150);
        start();
        strike(215, 400);
        settle();
        idle(20);
        assertEquals(asList(ball(Ball.FIRST)), balls());
        // Only the first ball is left afterwards, so both white and eighth are gone, and the
        // dialog reads "Game Forfeited".
        assertEquals("Game Forfeited", title(dialog()));
    }

    @Test
    public void g07_startNewRacksANewGame() {
        // The positive button racks a new game in the same activity, resets the score and logs
        // RESTART_GAME.
        click(finishGame(), BUTTON_POSITIVE);
        assertEquals(16, balls().size());
        assertAt(215, 560, ball(Ball.WHITE));
        assertAt(151, 155.8f, ball(Ball.FIRST));
        assertEquals("0", score());
        assertEquals(asList("START_GAME", "RESTART_GAME"), logged("Metrics"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void g08_shareButtonPostsTheShots() {
        final AlertDialog d = finishGame();
        d.findViewById(R.id.facebook_login_button).performClick();
        // The share click logs a post naming the shot count and the top score.
        final String post = logged("Facebook").get(0);
        assertTrue(post, post.startsWith("Cool! I took just 1 shots to finish "));
        assertTrue(post, post.endsWith("(top score 1)"));
        click(d, BUTTON_POSITIVE);
    }

    @Test
    public void g09_menuRestartsSetsSoundsAndExits() {
        start();
        strike(215, 580);
        settle();
        final Vector2 white = px(ball(Ball.WHITE));
        shadowOf(activity).clickMenuItem(R.id.restart);
        idle(20);
        assertEquals("Restart Game", title(dialog()));
        // Back does not dismiss the restart dialog. Its negative button leaves the white and the
        // score of 1 as they were.
        dialog().onBackPressed();
        assertTrue(dialog().isShowing());
        click(dialog(), BUTTON_NEGATIVE);
        assertEquals("1", score());
        assertAt(white.x, white.y, ball(Ball.WHITE));
        shadowOf(activity).clickMenuItem(R.id.restart);
        idle(20);
        // Confirming the restart puts the score back to 0 and the white at its start spot.
        click(dialog(), BUTTON_POSITIVE);
        assertEquals("0", score());
        assertAt(215, 560, ball(Ball.WHITE));

        shadowOf(activity).clickMenuItem(R.id.settings);
        CheckBox sounds = dialog().findViewById(R.id.enable_sounds_checkbox);
        assertTrue(sounds.isChecked());
        sounds.setChecked(false);
        // Cancelling the settings dialog drops the unchecked box, so sounds stay on and the box is
        // checked again next time.
        click(dialog(), BUTTON_NEGATIVE);
        assertTrue(table().getUserPrefs().getSoundsEnabled());
        shadowOf(activity).clickMenuItem(R.id.settings);
        sounds = dialog().findViewById(R.id.enable_sounds_checkbox);
        assertTrue(sounds.isChecked());
        sounds.setChecked(false);
        // Confirming saves it. The speaker icon switches off, and the next strike adds no sound,
        // leaving only the earlier CUE in the log.
        click(dialog(), BUTTON_POSITIVE);
        assertEquals("gfx/speaker_off_32x32.png", imageAt(440, 25));
        strike(215, 580);
        assertEquals(asList(CUE), logged("Music"));

        // The exit menu finishes the activity. After restart the white is at its start spot and a
        // game can still be finished.
        shadowOf(activity).clickMenuItem(R.id.exit);
        assertTrue(activity.isFinishing());
        restart();
        assertAt(215, 560, ball(Ball.WHITE));
        assertEquals("Game Finished", title(finishGame()));
    }

    @Test
    public void g10_backKeyAsksBeforeQuitting() {
        start();
        strike(215, 580);
        settle();
        final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The back key is handled (true) and asks "Quit Game?". The negative button keeps playing,
        // and the positive one finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("Quit Game?", title(dialog()));
        click(dialog(), BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        click(dialog(), BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        restart();
        assertAt(215, 560, ball(Ball.WHITE));
    }

    @Test
    public void g11_closingSavesAndTheNextStartRestores() {
        start();
        strike(215, 610);
        settle();
        // Keeps each ball's pixel position and angle after one shot, with sounds off and a top
        // score of 9, then restarts. Every ball, the angles (within 1e-4), both preferences and
        // the speaker-off icon must come back.
        final Map<Ball, float[]> where = new HashMap<Ball, float[]>();
        for (final Body b : balls()) {
            where.put(((Ball.BallBodyData) b.getUserData()).ball, new float[] {px(b).x, px(b).y, b.getAngle()});
        }
        table().getUserPrefs().setSoundsEnabled(false);
        table().getUserPrefs().setTopScore(9);
        restart();
        assertEquals(where.size(), balls().size());
        for (final Map.Entry<Ball, float[]> e : where.entrySet()) {
            assertAt(e.getValue()[0], e.getValue()[1], ball(e.getKey()));
            assertEquals(e.getValue()[2], ball(e.getKey()).getAngle(), 1e-4);
        }
        assertFalse(table().getUserPrefs().getSoundsEnabled());
        assertEquals(9, table().getUserPrefs().getTopScore());
        assertEquals("gfx/speaker_off_32x32.png", imageAt(440, 25));
    }

    @Test
    public void g12_eachSoundPlaysItsAsset() {
        start();
        // The table's Sounds is read by field. Each play method logs its own asset name under
        // "Music", in call order.
        final Sounds sounds = field(table(), "sounds");
        sounds.playCueStriken();
        idle(60);
        sounds.playBallPocketed();
        idle(60);
        sounds.playBallPlaced();
        sounds.playStar();
        sounds.playApplause();
        assertEquals(asList(CUE, POCKET, PLACE, STAR, APPLAUSE), logged("Music"));
        // Once sounds are disabled, further plays log nothing, so the count stays at 5.
        sounds.setSoundsEnabled(false);
        idle(60);
        sounds.playCueStriken();
        sounds.playStar();
        assertEquals(5, logged("Music").size());
    }
}
