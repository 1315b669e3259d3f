// Stand-in for the Flurry analytics service: logs each event instead of sending it.
package com.rentaro.client.metrics;

import android.content.Context;
import android.util.Log;

public final class MetricsFlurry implements Metrics {

    private static final String TAG = "Metrics";

    public MetricsFlurry(Context context, String apiKey, boolean debug) {
    }

    @Override
    public void recordEvent(Enum<?> event) {
        Log.i(TAG, event.name());
    }

    @Override
    public void stop() {
    }
}
