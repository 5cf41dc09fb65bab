package com.appbrain.a;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the client of AppBrain's ad server. No such server is reachable here, so every
 * request fails.
 */
public final class d {
  private static d instance;

  private d() {
  }

  public static synchronized d a(Context context) {
    if (instance == null) {
      instance = new d();
    }
    return instance;
  }

  // sends the request to the ad server
  public com.appbrain.i.c.d a(com.appbrain.i.c.j request) throws IOException {
    throw new IOException("No AppBrain ad server is reachable");
  }
}
