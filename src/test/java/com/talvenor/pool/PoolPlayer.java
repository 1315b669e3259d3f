package com.talvenor.pool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays PoolActivity as the launcher starts it: touches on its view, the main looper's clock.
 * The game's classes are instrumented so that its sound timing follows the same clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.talvenor.pool")
public abstract class PoolPlayer {

    static final String CUE = "mfx/Hit_billiard_ball_with_billiard_cue_03.wav";
    static final String POCKET = "mfx/Ball_falls_in_pocket_02.wav";
    static final String PLACE = "mfx/Place_snooker_ball_onto_table_03.wav";
    static final String STAR = "mfx/Earcon_-_Correct_Acceptance_Musical_Sound_(Ver_22).wav";
    static final String APPLAUSE = "mfx/Applause_Ahh_Yes.wav";

    ActivityController<PoolActivity> controller;
    PoolActivity activity;

    void start() {
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(PoolActivity.class, launch).setup();
        activity = controller.get();
    }

    /** Closes the activity as the system does, then starts it anew. */
    void restart() {
        controller.pause().stop().destroy();
        start();
    }

    /** A saved table from an earlier session: ball, x px, y px, ... */
    void savedTable(final Object... ballsAndPixels) {
        final SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
            .getSharedPreferences("pool.prefs", Context.MODE_PRIVATE).edit().putBoolean("persist_state", true);
        for (int i = 0; i < ballsAndPixels.length; i += 3) {
            final String key = "ball_" + ((Ball) ballsAndPixels[i]).name();
            e.putBoolean(key + "_present", true)
                .putFloat(key + "_x", ((Number) ballsAndPixels[i + 1]).floatValue() / 32)
                .putFloat(key + "_y", ((Number) ballsAndPixels[i + 2]).floatValue() / 32);
        }
        e.commit();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(final Object o, final String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                final Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    PoolTable table() {
        return field(activity, "poolTable");
    }

    List<Body> balls() {
        return field(table(), "balls");
    }

    Body ball(final Ball which) {
        for (final Body b : balls()) {
            if (((Ball.BallBodyData) b.getUserData()).ball == which) {
                return b;
            }
        }
        return null;
    }

    static Vector2 px(final Body body) {
        return body.getPosition().cpy().scl(32);
    }

    static void assertAt(final float x, final float y, final Body body) {
        assertEquals(x, px(body).x, 0.1f);
        assertEquals(y, px(body).y, 0.1f);
    }

    String score() {
        return field(field(field(table(), "scoreCard"), "textShape"), "mText");
    }

    List<Shape> shapes() {
        return field(field(activity, "mScene"), "mChildren");
    }

    /** The image file a shape shows, or null. */
    static String image(final Object sprite) {
        final Object region = field(sprite, "mTextureRegion");
        return field(region, "mSource");
    }

    /** A touch at scene pixels (480 x 800), sent to the activity's content view. */
    void touch(final int action, final float x, final float y) {
        final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        final long now = SystemClock.uptimeMillis();
        final MotionEvent e = MotionEvent.obtain(now, now, action,
            x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Touches down at (x, y) and lifts there, then lets one frame run. */
    void strike(final float x, final float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(20);
    }

    static void idle(final long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    boolean moving() {
        for (final Body b : balls()) {
            if (!b.getLinearVelocity().isZero()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the clock until every ball is at rest (at most a minute of play). */
    void settle() {
        for (int i = 0; i < 600 && moving(); i++) {
            idle(100);
        }
    }

    static List<String> logged(final String tag) {
        final List<String> messages = new ArrayList<String>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(final AlertDialog d) {
        return String.valueOf(shadowOf(d).getTitle());
    }

    /** A hard shot may forfeit the game: its dialog is closed so that the next test starts clean. */
    @After
    public void closeGameFinishedDialog() {
        if (GameFinishedDialog.isAlreadyShowing()) {
            click(dialog(), DialogInterface.BUTTON_POSITIVE);
        }
    }

    static void click(final AlertDialog d, final int which) {
        d.getButton(which).performClick();
        idle(20);
    }
}
