package com.appbrain;

/**
 * Stand-in for AppBrain's banner listener.
 */
public interface BannerListener {
  void onClick();

  void onAdRequestDone(boolean success);
}
