// Stands in for the AndEngine GLES1 engine: how the engine is set up.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

    public enum ScreenOrientation {
        PORTRAIT
    }

    private final Camera mCamera;
    private final TouchOptions mTouchOptions = new TouchOptions();
    private boolean mNeedsSound;
    private boolean mNeedsMusic;

    /**
     * The fullscreen flag, orientation and resolution policy are ignored here, while AndEngine's
     * EngineOptions keeps them; only the camera is stored.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
        final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public TouchOptions getTouchOptions() {
        return mTouchOptions;
    }

    public EngineOptions setNeedsSound(final boolean pNeedsSound) {
        mNeedsSound = pNeedsSound;
        return this;
    }

    public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
        mNeedsMusic = pNeedsMusic;
        return this;
    }
}
