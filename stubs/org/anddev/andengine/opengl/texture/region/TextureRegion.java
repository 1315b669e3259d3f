// Stands in for the AndEngine GLES1 engine: the part of a texture an image takes: its source and size in pixels.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {

    private final String mSource;
    private final int mWidth;
    private final int mHeight;

    public TextureRegion(final String pSource, final int pWidth, final int pHeight) {
        mSource = pSource;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
