package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain SDK's entry point. There is no AppBrain ad server here: init does
 * nothing, and the ads answer that no interstitial was shown.
 */
public final class AppBrain {
  private static final Ads ADS = new Ads();

  private AppBrain() {
  }

  public static void init(Context context) {
  }

  public static Ads getAds() {
    return ADS;
  }

  public static final class Ads {
    private Ads() {
    }

    // shows an interstitial if one is ready; none is ever ready here
    public boolean maybeShowInterstitial(Context context) {
      Log.println(Log.INFO, "AppBrain", "No interstitial to show");
      return false;
    }
  }
}
