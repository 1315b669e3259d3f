// Stand-in for Facebook sign-in and posting: no sign-in; logs the post instead of sending it.
package com.rentaro.client.social.facebook;

import android.app.Activity;
import android.util.Log;

import com.rentaro.client.metrics.Metrics;

public final class FacebookConnector {

    private static final String TAG = "Facebook";

    public FacebookConnector(String appId, Activity activity, Metrics metrics) {
    }

    public void postScore(String message, int topScore) {
        Log.i(TAG, message + " (top score " + topScore + ")");
    }
}
