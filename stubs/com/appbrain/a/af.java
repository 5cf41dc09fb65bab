package com.appbrain.a;

/**
 * Stand-in for AppBrain's banner styles: the colour schemes and designs that banner
 * configurations index, and the base of a mediation source.
 */
public final class af {
  // colour schemes: background and text
  static final int[][] colors = {
      {0xFFFFFFFF, 0xFF212121},
      {0xFF212121, 0xFFFFFFFF},
      {0xFF1565C0, 0xFFFFFFFF},
  };

  // designs
  static final String[] designs = {"plain", "rounded", "outlined"};

  private af() {
  }

  // a mediation source
  public abstract static class n {
  }
}
