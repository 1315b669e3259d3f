// Stands in for the AndEngine GLES1 engine: holds the shapes, runs the update handlers, passes touches on.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }

    private final List<Shape> mChildren = new ArrayList<Shape>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private IBackground mBackground;
    private IOnSceneTouchListener mOnSceneTouchListener;

    public void attachChild(final Shape pShape) {
        mChildren.add(pShape);
    }

    public boolean detachChild(final Shape pShape) {
        return mChildren.remove(pShape);
    }

    public void setBackground(final IBackground pBackground) {
        mBackground = pBackground;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    /**
     * Only the update handlers run here; AndEngine's Scene also updates its background and child
     * entities each frame.
     */
    public void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * The touch goes straight to the listener; AndEngine's Scene first offers it to registered
     * touch areas.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        return mOnSceneTouchListener != null
            && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
