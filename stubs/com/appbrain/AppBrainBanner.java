package com.appbrain;

/**
 * Stand-in for AppBrain's banner: only its sizes are used here.
 */
public final class AppBrainBanner {

  private AppBrainBanner() {
  }

  public enum BannerSize {
    RESPONSIVE
  }
}
