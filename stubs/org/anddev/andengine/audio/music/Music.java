// Stands in for the AndEngine GLES1 engine: a sound asset; plays no audio, logs each play (tag "Music", the asset path).
package org.anddev.andengine.audio.music;

import android.util.Log;

public class Music {

    private static final String TAG = "Music";

    private final String mAssetPath;

    Music(final String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public void play() {
        Log.i(TAG, mAssetPath);
    }
}
