/*
 * Checks the game's rules through the PoolPlayer harness. Each test launches PoolActivity,
 * sometimes from a saved table. It then drives the game by touches, or by calling the table's
 * ScoreCard, Sounds and GameFinishedDialog directly. It checks dialogs, toasts, the score text and
 * the "Music" and "Metrics" log tags; looper time passes only through idle, strike and settle.
 */
package com.talvenor.pool;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on. */
public class PoolRulesTest extends PoolPlayer {

    @Test
    public void eightBallDownWithOthersLeftForfeits() {
        // The table is saved before start, so the activity opens on this layout with the first and
        // second balls still up, not on a new rack.
        savedTable(Ball.WHITE, 215, 560, Ball.EIGHTH, 130, 652, Ball.FIRST, 300, 200, Ball.SECOND, 350, 200);
        start();
        strike(261.25f, 510);
        settle();
        // The dialog is looked up only after 3020 ms more of looper time past settle.
        idle(3020);
        final AlertDialog d = dialog();
        assertEquals("Game Forfeited", title(d));
        assertTrue(PoolJobsTest.html(d).contains("You lost."));
        assertEquals(View.GONE, d.findViewById(R.id.facebook_login_button).getVisibility());
        assertEquals(70, PoolJobsTest.alpha(d, R.id.ball1));
        // A forfeit must not play the star earcon.
        assertTrue(!logged("Music").contains(STAR));
        // The negative button leaves the game: it logs EXIT_BEFORE_FINISH and finishes the
        // activity.
        click(d, BUTTON_NEGATIVE);
        assertTrue(logged("Metrics").contains("EXIT_BEFORE_FINISH"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void starsGoByShots() {
        start();
        final ScoreCard card = field(table(), "scoreCard");
        // Rows are {shots, stars} on both sides of each bound: 20 shots give 3 stars, 21 and 30
        // give 2, 31 gives 1.
        final int[][] shotsAndStars = {{20, 3}, {21, 2}, {30, 2}, {31, 1}};
        for (final int[] row : shotsAndStars) {
            // Reset so each row counts its hits from zero.
            card.reset();
            for (int i = 0; i < row[0]; i++) {
                card.incrementHit();
            }
            card.gameComplete();
            assertEquals(row[1], card.getNumStars());
        }
    }

    /** The finished dialog's text after a game of 12 shots, against the best score so far. */
    private String finishedAgainst(final int topScore) {
        // The dialog is built directly from the table's own collaborators with status FINISHED, so
        // no game has to be played.
        final PoolTable t = table();
        final ScoreCard card = field(t, "scoreCard");
        for (int i = 0; i < 12; i++) {
            card.incrementHit();
        }
        // Set before run so the dialog compares the 12 shots with this value.
        t.getUserPrefs().setTopScore(topScore);
        new GameFinishedDialog(activity, field(t, "adsDisplay"), field(t, "sounds"), field(t, "metrics"),
            t.getUserPrefs(), t, GameFinishedDialog.Status.FINISHED, card, (Handler) field(t, "handler")).run();
        final AlertDialog d = dialog();
        final String html = PoolJobsTest.html(d);
        // Closes the dialog before the next call opens another.
        click(d, BUTTON_POSITIVE);
        return html;
    }

    @Test
    public void bestScoreMessages() {
        start();
        // Against Integer.MAX_VALUE, 12 is a new best and is stored. Against 15 it is stored
        // again. Against an equal 12 only the best is reported, and the top score stays 12.
        assertTrue(finishedAgainst(Integer.MAX_VALUE).contains("This is your new best score!"));
        assertEquals(12, table().getUserPrefs().getTopScore());
        assertTrue(finishedAgainst(15).contains("You bested your previous top score of 15 shots!"));
        assertEquals(12, table().getUserPrefs().getTopScore());
        assertTrue(finishedAgainst(12).contains("Your best score so far is 12 shots."));
        assertEquals(12, table().getUserPrefs().getTopScore());
    }

    @Test
    public void routineSoundsWithin50msOfTheLastAreDropped() {
        start();
        final Sounds sounds = field(table(), "sounds");
        sounds.playCueStriken();
        idle(30);
        // The expected log keeps this pocket sound, 30 ms after the cue. It drops the place sound
        // at the same moment and the pocket sound 30 ms later, while star and applause are all
        // kept.
        sounds.playBallPocketed();
        sounds.playBallPlaced();
        idle(30);
        sounds.playBallPocketed();
        sounds.playStar();
        sounds.playApplause();
        idle(100);
        assertEquals(asList(CUE, POCKET, STAR, APPLAUSE), logged("Music"));
    }

    @Test
    public void strikeIsRefusedWhileBallsMove() {
        start();
        // The first strike starts the balls. The six that follow, 20 ms apart, must add neither a
        // shot to the score nor a cue sound.
        strike(215, 700);
        for (int i = 0; i < 6; i++) {
            strike(215, 700);
        }
        idle(20);
        assertEquals("1", score());
        assertEquals(1, Collections.frequency(logged("Music"), CUE));
        assertEquals("Wait for the balls to stop moving before taking strike.", ShadowToast.getTextOfLatestToast());
        assertEquals(1 + 5, ShadowToast.shownToastCount());
    }
}
