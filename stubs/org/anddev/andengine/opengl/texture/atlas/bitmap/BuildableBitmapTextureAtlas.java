// Stands in for the AndEngine GLES1 engine: an atlas whose regions a texture builder packs.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {

    private final List<TextureRegion> mSources = new ArrayList<TextureRegion>();

    public BuildableBitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        super(pWidth, pHeight, pTextureOptions);
    }

    public void addSource(final TextureRegion pTextureRegion) {
        mSources.add(pTextureRegion);
    }

    public void build(final ITextureBuilder<?> pTextureBuilder)
        throws ITextureBuilder.TextureAtlasSourcePackingException {
        // Only checks that the sources fit, while AndEngine also places each region at its packed
        // spot.
        pTextureBuilder.pack(this, mSources);
    }
}
