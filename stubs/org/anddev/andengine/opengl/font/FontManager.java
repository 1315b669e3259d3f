// Stands in for the AndEngine GLES1 engine: keeps the loaded fonts.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {

    private final List<Font> mFontsManaged = new ArrayList<Font>();

    public void loadFont(final Font pFont) {
        mFontsManaged.add(pFont);
    }
}
