// Stands in for the AndEngine GLES1 engine: the part of the scene shown on the screen.
package org.anddev.andengine.engine.camera;

public class Camera {

    private final float mMinX;
    private final float mMinY;
    private final float mWidth;
    private final float mHeight;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mMinX = pX;
        mMinY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getMinX() {
        return mMinX;
    }

    public float getMinY() {
        return mMinY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
