// Stands in for the AndEngine GLES1 engine: logs the engine's and the game's errors.
package org.anddev.andengine.util;

import android.util.Log;

public final class Debug {

    private static final String TAG = "AndEngine";

    private Debug() {
    }

    public static void e(final Throwable pThrowable) {
        Log.e(TAG, String.valueOf(pThrowable.getMessage()), pThrowable);
    }
}
