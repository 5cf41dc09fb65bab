package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdMob SDK's entry point: no ad server is reachable here, so it only logs the
 * application id that it was given.
 */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.i("Ads", "MobileAds initialized for " + applicationId);
    }
}
