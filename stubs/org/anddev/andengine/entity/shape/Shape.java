// Stands in for the AndEngine GLES1 engine: a positioned, sized, turned and coloured thing in the scene.
package org.anddev.andengine.entity.shape;

public abstract class Shape {

    private float mX;
    private float mY;
    private final float mWidth;
    private final float mHeight;
    private float mRotation;
    /**
     * Visibility and colour are only stored here, since this stub draws nothing, while AndEngine
     * skips invisible shapes and tints them with the colour.
     */
    private boolean mVisible = true;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;

    protected Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    /** In degrees, about the shape's centre. */
    public float getRotation() {
        return mRotation;
    }

    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }
}
