// Stands in for the AndEngine GLES1 engine: packs regions into an atlas, each with a spacing around it.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BlackPawnTextureBuilder<T> implements ITextureBuilder<T> {

    private final int mTextureAtlasSourceSpacing;

    public BlackPawnTextureBuilder(final int pTextureAtlasSourceSpacing) {
        mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
    }

    /** Lays the regions side by side in rows; throws when they do not all fit. */
    @Override
    public void pack(final BuildableBitmapTextureAtlas pTextureAtlas, final List<TextureRegion> pSources)
        throws TextureAtlasSourcePackingException {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (final TextureRegion source : pSources) {
            final int width = source.getWidth() + 2 * mTextureAtlasSourceSpacing;
            final int height = source.getHeight() + 2 * mTextureAtlasSourceSpacing;
            if (x + width > pTextureAtlas.getWidth()) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (x + width > pTextureAtlas.getWidth() || y + height > pTextureAtlas.getHeight()) {
                throw new TextureAtlasSourcePackingException("Could not pack the sources into the atlas.");
            }
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
