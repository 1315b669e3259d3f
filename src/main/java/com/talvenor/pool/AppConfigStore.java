/*
 * Reads and writes two SharedPreferences files: one for the sound setting and top score, and one
 * for a snapshot of ball positions. The settings pair moves the two stored values into and out of
 * a UserPrefs object. The ball pair either rebuilds each saved ball at its stored pose or racks a
 * fresh set, and it saves by clearing the file first. Per-ball keys come from the Ball constant's
 * name, so loading and saving must agree on those names.
 */
package com.talvenor.pool;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class AppConfigStore {

    private static final String USER_PREFS_NAME = "user.prefs";
    
    private static final String SOUNDS_ENABLED_KEY = "sounds_enabled";
    private static final String TOP_SCORE_KEY = "top_score";
    
    public UserPrefs load(Context context, Textures textures, Sounds sounds, Scene statusLayer) {
        SharedPreferences settings = context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
        boolean soundsEnabled = settings.getBoolean(SOUNDS_ENABLED_KEY, true);
        // A missing top score reads as Integer.MAX_VALUE, and a missing sound setting reads as
        // enabled.
        int topScore = settings.getInt(TOP_SCORE_KEY, Integer.MAX_VALUE);
        return new UserPrefs(textures, sounds, statusLayer, soundsEnabled, topScore);
    }
    
    public void save(Context context, UserPrefs prefs) {
        SharedPreferences settings = context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SOUNDS_ENABLED_KEY, prefs.getSoundsEnabled());
        editor.putInt(TOP_SCORE_KEY, prefs.getTopScore());
        editor.commit();
    }

    
    
    private static final String BALL_PREFS_NAME = "pool.prefs";
    
    private static final String PERSIST_STATE_KEY = "persist_state";
    private static final String BALL_KEY_PREFIX = "ball_";
    
    public void load(Context context, PhysicsWorld physicsWorld, Scene scene, Textures textures, Sounds sounds, List<Body> balls) {
        SharedPreferences settings = context.getSharedPreferences(BALL_PREFS_NAME, Context.MODE_PRIVATE);
        // This is true only if the last save ran with persistence on during an active game.
        // Otherwise the cleared file yields false and a new rack is built.
        boolean persistState = settings.getBoolean(PERSIST_STATE_KEY, false);
        if(persistState) {
            for(Ball ball:Ball.values()) {
                boolean present = settings.getBoolean(getKeyPresent(ball), false);
                // Balls not in the list at save time have no present key, so they are not
                // recreated.
                if(present) {
                    float x = settings.getFloat(getKeyX(ball), ball.getInitialX());
                    float y = settings.getFloat(getKeyY(ball), ball.getInitialY());
                    float angle = settings.getFloat(getKeyAngle(ball), 0);
                    Body newBall = ball.createBall(context, physicsWorld, scene, textures, sounds, false);
                    // createBall puts the body at its rack position, and setTransform then moves
                    // it to the saved position and angle.
                    newBall.setTransform(x, y, angle);
                    balls.add(newBall);
                }
            }
            return;
        }
        
        Ball.placeBalls(context, physicsWorld, scene, textures, sounds, balls, false);
    }
    
    public void save(Context context, List<Body> balls, boolean persist, ScoreCard scoreCard) {
        SharedPreferences settings = context.getSharedPreferences(BALL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Clearing first drops the persist flag and the keys of balls that have since left the
        // list, so a skipped snapshot leaves the file empty.
        editor.clear();
        if(persist && scoreCard.isGameActive()) {
            editor.putBoolean(PERSIST_STATE_KEY, true);
            for(Body ball : balls) {
                // Relies on every body carrying the BallBodyData set by Ball.createBall.
                Ball.BallBodyData bodyData = (Ball.BallBodyData) ball.getUserData();
                Vector2 pos = ball.getPosition();
                Ball ballEnum = bodyData.ball;
                editor.putBoolean(getKeyPresent(ballEnum), true);
                editor.putFloat(getKeyX(ballEnum), pos.x);
                editor.putFloat(getKeyY(ballEnum), pos.y);
                editor.putFloat(getKeyAngle(ballEnum), ball.getAngle());
            }
        }
        editor.commit();
    }

    
    /**
     * Keys are "ball_" plus the constant name plus a suffix, for example "ball_WHITE_x". Renaming
     * a constant orphans its saved values.
     */
    private static String getKeyX(Ball ball) {
        return BALL_KEY_PREFIX + ball.name() + "_x"; 
    }
    
    private String getKeyY(Ball ball) {
        return BALL_KEY_PREFIX + ball.name() + "_y"; 
    }
    
    private String getKeyAngle(Ball ball) {
        return BALL_KEY_PREFIX + ball.name() + "_angle"; 
    }
    
    private String getKeyPresent(Ball ball) {
        return BALL_KEY_PREFIX + ball.name() + "_present"; 
    }
    
    
}
