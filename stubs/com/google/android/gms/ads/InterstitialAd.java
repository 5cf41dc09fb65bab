package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for AdMob's interstitial. No ad server is reachable here: each load ends, once the
 * caller's current work on the main thread is done, in onAdFailedToLoad of the listener set by
 * then, and is logged. A load asked for while one is pending starts no second one. Nothing is
 * ever loaded, so show() only logs.
 */
public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (loading) {
            return;
        }
        loading = true;
        handler.post(new Runnable() {
            public void run() {
                loading = false;
                Log.w("Ads", "Interstitial " + adUnitId + " failed to load: no ad server");
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * Always false here; AdMob's gives true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("Ads", "Interstitial " + adUnitId + " not shown: no ad loaded");
    }
}
