/*
 * Loads fonts and image assets into AndEngine texture atlases and registers them with the engine's
 * managers. It returns the font or region so callers can build text and sprites. Each call creates
 * its own atlas sized to the request, so no atlas is shared between loads.
 */
package com.talvenor.pool;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

public final class Textures {

	private final Context context;
	private final TextureManager textureManager;
	private final FontManager fontManager;

	public Textures(Context context, TextureManager textureManager, FontManager fontManager) {
		this.context = context;
		this.textureManager = textureManager;
		this.fontManager = fontManager;
	}

	public Font loadFont(float size, int color) {
		Font font;
		// Each font gets its own 256×256 atlas, which is loaded before the bold default-typeface
		// font is built on it and registered with the font manager.
		BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.textureManager.loadTexture(textureAtlas);
		font = new Font(textureAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), size, true, color);
		this.fontManager.loadFont(font);
		return font;
	}

	public TextureRegion loadTexture(int pWidth, int pHeight, String pTextureFile) {
		TextureRegion textureRegion;
		// SVG files are rasterized at the requested width and height and packed by a builder.
		// Other files are decoded as bitmaps and placed at the atlas origin, so pWidth and pHeight
		// limit the image size.
		if (pTextureFile.endsWith(".svg")) {
			BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(pWidth, pHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			textureRegion = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, context, pTextureFile, pWidth, pHeight);
			try {
				textureAtlas.build(new BlackPawnTextureBuilder<>(1));
			} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
				Debug.e(e);
			}
			this.textureManager.loadTexture(textureAtlas);
		} else {
			BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(pWidth, pHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.textureManager.loadTexture(textureAtlas);
			textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, context, pTextureFile, 0, 0);
		}
		return textureRegion;
	}
}
