package com.appbrain.c;

import java.util.Random;

/**
 * Stand-in for AppBrain's random helper.
 */
public final class aa {
  private static final Random a = new Random();

  private aa() {
  }

  // a random int in [0, n)
  public static int a(int n) {
    return a.nextInt(n);
  }
}
