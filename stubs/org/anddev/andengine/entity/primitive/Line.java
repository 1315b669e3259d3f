// Stands in for the AndEngine GLES1 engine: a line from (x1, y1), the shape's position, to (x2, y2).
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Line extends Shape {

    private float mX2;
    private float mY2;

    public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
        super(pX1, pY1, 0, 0);
        mX2 = pX2;
        mY2 = pY2;
    }

    public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
        setPosition(pX1, pY1);
        mX2 = pX2;
        mY2 = pY2;
    }
}
