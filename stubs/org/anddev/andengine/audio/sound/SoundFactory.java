// Stands in for the AndEngine GLES1 engine: where sound assets are found.
package org.anddev.andengine.audio.sound;

public final class SoundFactory {

    private static String sAssetBasePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }
}
