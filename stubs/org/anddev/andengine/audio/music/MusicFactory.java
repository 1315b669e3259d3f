// Stands in for the AndEngine GLES1 engine: opens music from the assets under a base path.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {

    private static String sAssetBasePath = "";

    private MusicFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** Throws an IOException when the asset is missing. */
    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
        final String pAssetPath) throws IOException {
        final String path = sAssetBasePath + pAssetPath;
        pContext.getAssets().open(path).close();
        final Music music = new Music(path);
        pMusicManager.add(music);
        return music;
    }
}
