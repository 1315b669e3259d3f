// Stands in for the AndEngine GLES1 engine: how a texture is filtered (this engine draws nothing).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

    private TextureOptions() {
    }
}
