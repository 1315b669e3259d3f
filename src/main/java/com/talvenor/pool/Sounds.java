/*
 * Plays the game's sound effects from asset files, creating each Music object on first use and
 * caching it by file name for later plays. Nothing plays while sounds are disabled, and routine
 * effects are throttled so that two sounds within 50 ms don't stack.
 */
package com.talvenor.pool;

import android.content.Context;

import com.talvenor.common.collect.Pair;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.util.Debug;

public final class Sounds {
	private static final long SKIP_DURATION_MILLIS = 50;
	private long previousMillis = 0;
	private final Context context;
	private final MusicManager musicManager;
	private final Map<String, Music> map = new ConcurrentHashMap<String, Music>();
	private boolean soundsEnabled;

	public Sounds(Context context, MusicManager musicManager, boolean enabled) {
		this.context = context;
		this.musicManager = musicManager;
		this.soundsEnabled = enabled;
	}

	public void setSoundsEnabled(boolean soundsEnabled) {
		this.soundsEnabled = soundsEnabled;
	}

	public void playBallsCollision(List<Pair<Body, Float>> collidingBalls) {}

	public void playBallPocketed() {
		playSound("Ball_falls_in_pocket_02.wav");
	}

	public void playBallHittingTable() {}

	public void playBallPlaced() {
		playSound("Place_snooker_ball_onto_table_03.wav"); 
	}

	public void playCueStriken() {
		playSound("Hit_billiard_ball_with_billiard_cue_03.wav");
	}
	
	public void playStar() {
		playSound("Earcon_-_Correct_Acceptance_Musical_Sound_(Ver_22).wav", false);
	}
	
	public void playApplause() {
		playSound("Applause_Ahh_Yes.wav", false);
	}
	
	private void playSound(String soundFile) {
		playSound(soundFile, true);
	}

	private void playSound(String soundFile, boolean waitForPrevious) {
		if (soundsEnabled) {
			long currentMillis = System.currentTimeMillis();
			// Throttled calls are dropped, not queued. A cue hit at 1000 ms followed by a pocket
			// at 1030 ms skips the pocket sound, because 1030 < 1050. Star and applause pass false
			// and skip this check.
			boolean waiting = currentMillis < previousMillis + SKIP_DURATION_MILLIS;
			if (!waitForPrevious || !waiting) {
				try {
					Music sound = map.get(soundFile);
					if (sound == null) {
						sound = MusicFactory.createMusicFromAsset(musicManager, context, soundFile);
						map.put(soundFile, sound);
					}
					sound.play();
					// Only an actual play moves the window, so skipped sounds don't extend it.
					// Failures to load or play are logged and swallowed.
					previousMillis = currentMillis;
				} catch (Exception e) {
					Debug.e(e);
				}
			}
		}
	}
}
