package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AdMob's banner view: a plain view that layouts inflate as the ad's slot. No ad
 * server is reachable here, so a load leaves the slot empty.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, unlike AdMob's, which requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
