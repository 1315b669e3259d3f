// Stands in for the AndEngine GLES1 engine: makes a region of the requested size for an SVG asset.
package org.anddev.andengine.extension.svg.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

public final class SVGBitmapTextureAtlasTextureRegionFactory {

    private static String sAssetBasePath = "";

    private SVGBitmapTextureAtlasTextureRegionFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
        final Context pContext, final String pAssetPath, final int pWidth, final int pHeight) {
        final String path = sAssetBasePath + pAssetPath;
        try {
            // Only checks that the asset opens and logs a failure, still returning the region,
            // while AndEngine renders the SVG at this size.
            pContext.getAssets().open(path).close();
        } catch (final IOException e) {
            Debug.e(e);
        }
        final TextureRegion region = new TextureRegion(path, pWidth, pHeight);
        pBuildableBitmapTextureAtlas.addSource(region);
        return region;
    }
}
