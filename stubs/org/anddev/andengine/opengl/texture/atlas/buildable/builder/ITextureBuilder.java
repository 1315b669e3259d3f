// Stands in for the AndEngine GLES1 engine: packs an atlas's regions.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureBuilder<T> {

    void pack(BuildableBitmapTextureAtlas pTextureAtlas, List<TextureRegion> pSources)
        throws TextureAtlasSourcePackingException;

    class TextureAtlasSourcePackingException extends Exception {

        public TextureAtlasSourcePackingException(final String pMessage) {
            super(pMessage);
        }
    }
}
