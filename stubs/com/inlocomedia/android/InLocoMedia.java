package com.inlocomedia.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the In Loco Media SDK's entry point: no ad server is reachable here, so init only
 * logs the options that it was given.
 */
public final class InLocoMedia {

    private InLocoMedia() {
    }

    public static void init(Context context, InLocoMediaOptions options) {
        Log.i("InLocoMedia", "init with ads key " + options.adsKey + ", logs "
                + (options.logEnabled ? "on" : "off"));
    }
}
