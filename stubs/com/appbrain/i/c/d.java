package com.appbrain.i.c;

/**
 * Stand-in for AppBrain's mediated ad response: the packages on offer, each with a weight, and
 * whether the response may be cached.
 */
public final class d {
  private final String[] a;
  private final int[] b;
  private final boolean c;

  public d(String[] packages, int[] weights, boolean noCache) {
    this.a = packages;
    this.b = weights;
    this.c = noCache;
  }

  // number of entries
  public int a() {
    return a.length;
  }

  // package of entry i
  public String a(int i) {
    return a[i];
  }

  // weight of entry i
  public int h(int i) {
    return b[i];
  }

  // whether the response must not be cached
  public boolean g() {
    return c;
  }
}
