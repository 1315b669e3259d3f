// Stand-in for the ad service: shows no ad and carries on at once.
package com.rentaro.client.ads;

import android.app.Activity;

import com.rentaro.client.metrics.Metrics;

public final class AdsDisplay {

    private final Activity activity;

    public AdsDisplay(Activity activity, Metrics metrics, int frequency) {
        this.activity = activity;
    }

    /**
     * Runs onDone, when given, on the UI thread, as after an ad is closed.
     */
    public void show(Runnable onDone) {
        if (onDone != null) {
            activity.runOnUiThread(onDone);
        }
    }
}
