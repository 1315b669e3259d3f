/*
 * Hosts the pool game on AndEngine. onLoadEngine sets up a portrait camera and engine,
 * onLoadResources points the asset factories at their folders, and onLoadScene builds the
 * textures, sounds and PoolTable on a black scene. A Flurry metrics session is opened in onStart
 * and stopped in onStop. The back key and the options menu handle quitting, a sounds setting kept
 * in the table's UserPrefs, and restart, which goes through GameFinishedDialog. The restoreState
 * flag links quitting to saving: onDestroy passes it to PoolTable.save, and only exitGame turns it
 * off.
 */
package com.talvenor.pool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.rentaro.client.metrics.Metrics;
import com.rentaro.client.metrics.MetricsFlurry;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public final class PoolActivity extends BaseGameActivity {

    private static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

    private Scene mScene;
    private PoolTable poolTable;
    private boolean soundsEnabled = true;
    /**
     * Stays true unless the player quits through exitGame, and is what onDestroy hands to
     * PoolTable.save.
     */
    private boolean restoreState = true;
    private Metrics metrics;

    @Override
    public Scene onLoadScene() {
        mScene = new Scene();
        mScene.setBackground(new ColorBackground(0, 0, 0));

        final Textures textures =
            new Textures(this, mEngine.getTextureManager(), mEngine.getFontManager());

        final Sounds sounds =
            new Sounds(this, mEngine.getMusicManager(), soundsEnabled);

        // Receives the metrics field as it stands when the scene loads; onStart is what assigns
        // it.
        poolTable =
            new PoolTable(this, mScene, textures, sounds, metrics);

        return mScene;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new session object is made on every start, paired with the stop() call in onStop.
        metrics = new MetricsFlurry(this, FLURRY_KEY, false);
    }

    @Override
    protected void onStop() {
        metrics.stop();
        super.onStop();
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public Engine onLoadEngine() {
        final Camera camera = new Camera(0, 0, Screen.WIDTH, Screen.HEIGHT);
        // Full screen portrait; RatioResolutionPolicy keeps the Screen.WIDTH to Screen.HEIGHT
        // aspect ratio when scaling to the device.
        final EngineOptions opts =
            new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(Screen.WIDTH, Screen.HEIGHT),
                camera).setNeedsSound(true).setNeedsMusic(true);

        // Touch events are delivered on the engine's update thread, alongside the game logic,
        // rather than on the UI thread.
        opts.getTouchOptions().setRunOnUpdateThread(true);

        return new Engine(opts);
    }

    @Override
    public void onDestroy() {
        // poolTable stays null if the scene never loaded, so there is nothing to save.
        if (poolTable != null) {
            poolTable.save(restoreState);
        }
        super.onDestroy();
    }

    @Override
    public void onLoadResources() {
        // Base paths for the graphics and audio factories, set before onLoadScene constructs
        // Textures and Sounds.
        SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final boolean consume;
        // Returning true consumes the back press, so the activity is not finished by default and
        // closes only through Yes; other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // No has a null listener, which just dismisses the dialog.
            final AlertDialog d =
                new AlertDialog.Builder(this).setTitle("Quit Game?").setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            exitGame();
                        }
                    }).setNegativeButton("No", null).create();
            d.show();
            consume = true;
        } else {
            consume = false;
        }
        return consume;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean consume;
        if (item.getItemId() == R.id.exit) {
            exitGame();
            consume = true;
        } else if (item.getItemId() == R.id.settings) {

            final LayoutInflater factory = LayoutInflater.from(this);
            final View settingsView = factory.inflate(R.layout.settings, null);
            // This local CheckBox shadows the soundsEnabled field, so the Save listener below
            // reads the checkbox, not the boolean.
            final CheckBox soundsEnabled =
                (CheckBox) settingsView.findViewById(R.id.enable_sounds_checkbox);
            soundsEnabled.setChecked(poolTable.getUserPrefs().getSoundsEnabled());

            final AlertDialog d =
                new AlertDialog.Builder(this).setView(settingsView).setTitle("Settings")
                    .setNegativeButton("Cancel", null).setPositiveButton("Save",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Saved to UserPrefs only on Save; Cancel leaves the stored
                                // preference as it was.
                                poolTable.getUserPrefs().setSoundsEnabled(soundsEnabled.isChecked());
                            }
                        }).create();
            d.show();
            consume = true;
        } else if (item.getItemId() == R.id.restart) {
            // throw up alert dialog asking if really want to restart
            poolTable.showFinishGameDialog(GameFinishedDialog.Status.RESTART);
            // In that dialog, Confirm Restart restarts the table and Cancel leaves the game
            // running.
            consume = true;
        } else {
            consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }

    private void exitGame() {
        // do not save state after an exit
        restoreState = false;
        // finish() leads to onDestroy, which now calls PoolTable.save with false.
        finish();
    }
}
