// Stands in for the AndEngine GLES1 engine: whether touches wait for the next frame.
package org.anddev.andengine.engine.options;

public class TouchOptions {

    private boolean mRunOnUpdateThread;

    public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
        mRunOnUpdateThread = pRunOnUpdateThread;
        return this;
    }

    public boolean isRunOnUpdateThread() {
        return mRunOnUpdateThread;
    }
}
