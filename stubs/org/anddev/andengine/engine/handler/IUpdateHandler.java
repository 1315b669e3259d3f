// Stands in for the AndEngine GLES1 engine: work run by the scene on every frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float pSecondsElapsed);

    void reset();
}
