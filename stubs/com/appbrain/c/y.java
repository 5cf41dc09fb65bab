package com.appbrain.c;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for AppBrain's context helper: finds the activity behind a context.
 */
public final class y {
  private y() {
  }

  // the activity behind the context, unwrapping ContextWrappers, or null
  public static Activity a(Context context) {
    while (!(context instanceof Activity)) {
      if (!(context instanceof ContextWrapper)) {
        return null;
      }
      Context base = ((ContextWrapper) context).getBaseContext();
      if (base == context) {
        return null;
      }
      context = base;
    }
    return (Activity) context;
  }
}
