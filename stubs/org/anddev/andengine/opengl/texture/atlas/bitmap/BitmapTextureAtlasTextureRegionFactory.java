// Stands in for the AndEngine GLES1 engine: makes a region of an asset image's own size.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

public final class BitmapTextureAtlasTextureRegionFactory {

    private static String sAssetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** A missing or unreadable image is logged as an error and gives an empty region. */
    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
        final Context pContext, final String pAssetPath, final int pTexturePositionX,
        final int pTexturePositionY) {
        final String path = sAssetBasePath + pAssetPath;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            Debug.e(e);
            return new TextureRegion(path, 0, 0);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Debug.e(new IOException("Not an image: " + path));
            return new TextureRegion(path, 0, 0);
        }
        return new TextureRegion(path, options.outWidth, options.outHeight);
    }
}
