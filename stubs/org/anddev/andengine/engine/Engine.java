// Stands in for the AndEngine GLES1 engine: runs the scene every 1/60 s on the main looper and hands it the touches.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Steps the scene every 16 ms (1000 / 60 in integer division) from a Handler on the main looper,
 * where AndEngine's Engine runs updates on its own update thread; this stub draws nothing.
 */
public class Engine implements View.OnTouchListener {

    private static final long FRAME_MILLIS = 1000 / 60;

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<TouchEvent> mPendingTouches = new ArrayList<TouchEvent>();
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastFrameMillis) / 1000f);
            mLastFrameMillis = now;
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };
    private Scene mScene;
    private boolean mRunning;
    private long mLastFrameMillis;

    public Engine(final EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastFrameMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFrame, FRAME_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    private void onUpdate(final float pSecondsElapsed) {
        final List<TouchEvent> touches = new ArrayList<TouchEvent>(mPendingTouches);
        mPendingTouches.clear();
        for (final TouchEvent touch : touches) {
            mScene.onSceneTouchEvent(touch);
        }
        mScene.onUpdate(pSecondsElapsed);
    }

    /**
     * Whenever a scene is set, this answers true, even while the engine is stopped; AndEngine's
     * Engine answers false while not running.
     */
    @Override
    public boolean onTouch(final View pView, final MotionEvent pEvent) {
        if (mScene == null) {
            return false;
        }
        final Camera camera = mEngineOptions.getCamera();
        final TouchEvent touch = new TouchEvent(pEvent.getActionMasked(),
            camera.getMinX() + pEvent.getX() * camera.getWidth() / pView.getWidth(),
            camera.getMinY() + pEvent.getY() * camera.getHeight() / pView.getHeight());
        if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
            mPendingTouches.add(touch);
        } else {
            mScene.onSceneTouchEvent(touch);
        }
        return true;
    }
}
