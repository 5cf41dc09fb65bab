package com.appbrain.a;

/**
 * Stand-in for AppBrain's banner texts: the titles and buttons that banner configurations index.
 */
public final class az {
  // titles
  static final String[] titles = {"Recommended apps", "More apps", "Try these apps"};

  // buttons
  static final String[] buttons = {"Install", "Get it", "Open"};

  private az() {
  }
}
