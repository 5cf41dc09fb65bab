package com.inlocomedia.android.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.inlocomedia.android.ads.AdRequest;

/**
 * Stand-in for the In Loco Media SDK's interstitial: no ad server is reachable here, so a load
 * never completes, isLoaded() stays false and show() only logs.
 */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("InLocoMedia", "Interstitial not shown: no ad loaded");
    }
}
