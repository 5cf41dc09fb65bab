package com.appbrain.i.c;

/**
 * Stand-in for AppBrain's ad types.
 */
public enum l {
  BANNER,
  INTERSTITIAL
}
