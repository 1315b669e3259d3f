/*
 * Holds the sound on/off setting and the top score, and keeps a 32x32 speaker icon at (440, 25) in
 * the scene that matches the sound setting. The constructor and setSoundsEnabled both pass the
 * setting to Sounds and load the speaker-on or speaker-off bitmap. The setter changes the sprite
 * only when the value actually changes.
 */
package com.talvenor.pool;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class UserPrefs {

  private final Textures textures;
  private final Scene scene;  // Where to attach UI elements
  private final Sounds sounds;
  private Sprite sprite;
  private boolean soundsEnabled;
  private int topScore;

  public UserPrefs(Textures textures, Sounds sounds, Scene scene, boolean soundsEnabled, int topScore) {
    this.textures = textures;
    this.scene = scene;
    this.sounds = sounds;

    sounds.setSoundsEnabled(soundsEnabled);
    this.soundsEnabled = soundsEnabled;
    this.topScore = topScore;
    final String bitmapFilePath = soundsEnabled ? "speaker_on_32x32.png" : "speaker_off_32x32.png";
    final TextureRegion tr = textures.loadTexture(32, 32, bitmapFilePath);
    sprite = new Sprite(440, 25, tr);
    scene.attachChild(sprite);
  }

  public void setSoundsEnabled(boolean value) {
    if (this.soundsEnabled != value) {
      // The old sprite is detached before the new one is attached, so only one icon shows.
      scene.detachChild(sprite);
      this.soundsEnabled = value;
      sounds.setSoundsEnabled(value);
      final String bitmapFilePath = value ? "speaker_on_32x32.png" : "speaker_off_32x32.png";
      final TextureRegion tr = textures.loadTexture(32, 32, bitmapFilePath);
      sprite = new Sprite(440, 25, tr);
      scene.attachChild(sprite);
    }
  }

  public boolean getSoundsEnabled() {
    return soundsEnabled;
  }

  public int getTopScore() {
    return topScore;
  }

  public void setTopScore(int topScore) {
    this.topScore = topScore;
  }

  /**
   * Integer.MAX_VALUE means no top score has been recorded yet; any smaller value counts as one.
   */
  public boolean hasTopScore() {
    return topScore < Integer.MAX_VALUE;
  }
}
