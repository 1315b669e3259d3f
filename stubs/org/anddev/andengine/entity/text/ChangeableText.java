// Stands in for the AndEngine GLES1 engine: a text whose string can be changed.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Shape {

    private final Font mFont;
    private final HorizontalAlign mHorizontalAlign;
    private String mText;

    public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
        final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
        // Size stays zero and pCharactersMaximum is ignored, while AndEngine measures text with
        // its font.
        super(pX, pY, 0, 0);
        mFont = pFont;
        mHorizontalAlign = pHorizontalAlign;
        mText = pText;
    }

    public void setText(final String pText) {
        mText = pText;
    }
}
