package com.inlocomedia.android.ads;

/**
 * Stand-in for the In Loco Media SDK's ad request: there is no ad server here to send its ad unit
 * id to.
 */
public final class AdRequest {

    public void setAdUnitId(String adUnitId) {
    }
}
