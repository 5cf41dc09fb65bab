package com.appbrain.a;

/**
 * Stand-in for AppBrain's banner texts: the titles and buttons that banner configurations index.
 */
public final class az {
  // titles
  static final String[] a_4 = {"Recommended apps", "More apps", "Try these apps"};

  // buttons
  static final String[] b = {"Install", "Get it", "Open"};

  private az() {
  }
}
