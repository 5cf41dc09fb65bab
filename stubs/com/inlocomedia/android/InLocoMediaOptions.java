package com.inlocomedia.android;

import android.content.Context;

/**
 * Stand-in for the In Loco Media SDK's options: one instance per process, carrying what the app
 * sets on it to InLocoMedia.init.
 */
public final class InLocoMediaOptions {
    private static InLocoMediaOptions instance;
    String adsKey;
    boolean logEnabled;

    private InLocoMediaOptions() {
    }

    public static synchronized InLocoMediaOptions getInstance(Context context) {
        if (instance == null) {
            instance = new InLocoMediaOptions();
        }
        return instance;
    }

    /**
     * Ignored here; the In Loco Media SDK records these devices.
     */
    public void setDevelopmentDevices(String... deviceIds) {
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setAdsKey(String adsKey) {
        this.adsKey = adsKey;
    }
}
