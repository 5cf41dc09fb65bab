package com.appbrain.c;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for AppBrain's package helper.
 */
public final class i {
  private i() {
  }

  // whether the package is installed on this device
  public static boolean a(Context context, String packageName) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
