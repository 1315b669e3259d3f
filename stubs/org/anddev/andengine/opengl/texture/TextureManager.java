// Stands in for the AndEngine GLES1 engine: keeps the loaded textures.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {

    private final Set<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

    public boolean loadTexture(final BitmapTextureAtlas pTexture) {
        return mTexturesLoaded.add(pTexture);
    }
}
