// Stands in for the AndEngine GLES1 engine: a typeface at a size and colour, on a texture.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {

    private final BitmapTextureAtlas mTexture;
    private final Typeface mTypeface;
    private final float mSize;
    private final boolean mAntiAlias;
    private final int mColor;

    public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize,
        final boolean pAntiAlias, final int pColor) {
        mTexture = pTexture;
        mTypeface = pTypeface;
        mSize = pSize;
        mAntiAlias = pAntiAlias;
        mColor = pColor;
    }
}
