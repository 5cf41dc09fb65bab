/*
 * Keeps a set of listeners for each activity and forwards that activity's resume, pause and
 * destroy callbacks to them. Every registration goes through the private three-argument a. On
 * first use it creates the shared instance and, at that moment only, tries to register one
 * ActivityLifecycleCallbacks with the Application. Later calls just add the listener to the
 * activity's set. The Context and View overloads differ only in how they find the Application and
 * Activity.
 */
package com.appbrain.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Dispatches activity lifecycle events to the listeners registered for each activity.
 */
public final class a {
  /**
   * Shared by all registrations and by the single callback object, which captures it as tracker.
   */
  private static a instance;
  /**
   * Weak keys let a collected activity drop its set. Each set is a HashSet, so registering the
   * same listener twice keeps one entry.
   */
  WeakHashMap<Activity, Set<LifecycleListener>> b =
      new WeakHashMap<Activity, Set<LifecycleListener>>();

  /**
   * Listener for resume, pause and destroy events on activities.
   */
  public interface LifecycleListener {
    // called when the activity is resumed
    void a();
    // called when the activity is paused
    void b();
    // called when the activity is destroyed
    void c();
  }

  /**
   * Adds listener for the given context. The listener will be automatically removed when the
   * activity gets destroyed.
   */
  public static LifecycleListener a(Context context, LifecycleListener listener)
  {
    Application application = a(context);
    Activity activity = com.appbrain.c.y.a(context);
    return a(application, activity, listener);
  }

  /**
   * Adds listener for the given view. The listener will be automatically removed when the
   * activity gets destroyed.
   */
  public static LifecycleListener a(View view, LifecycleListener listener) {
    Application application = a(view.getContext());
    // Climbs the view tree. When the current view's context yields no Activity and the parent is a
    // View, it retries with the parent. It stops at the first Activity, or at a non-View parent
    // with a possibly null activity.
    while (true) {
      Activity activity = com.appbrain.c.y.a(view.getContext());
      ViewParent parentView = view.getParent();
      if (activity != null || !(parentView instanceof View)) {
        return a(application, activity, listener);
      }
      view = (View) parentView;
    }
  }

  /**
   * Removes the given listener for all activities.
   */
  public static void a(LifecycleListener listener) {
    // Does nothing before the first registration, because no instance exists yet.
    if (instance != null) {
      for (Set<LifecycleListener> listeners : instance.b.values()) {
        listeners.remove(listener);
      }
    }
  }

  private static Application a(Context context) {
    Context appContext = context.getApplicationContext();
    Application result = null;
    // Prefers the application context. Only when that is not an Application does it take the
    // Application from the Activity, and it returns null if neither is found.
    if (appContext instanceof Application) {
      result = (Application) appContext;
    } else {
      Activity activity = com.appbrain.c.y.a(context);
      if (activity != null) {
        result = activity.getApplication();
      }
    }
    return result;
  }

  private static LifecycleListener a(Application application, final Activity activity,
      final LifecycleListener listener) {
    if (instance == null) {
      instance = new a();
      final a tracker = instance;
      // Lifecycle callbacks exist only from API 14. This branch runs only when the instance is
      // created, so later registrations do not retry it.
      if (Build.VERSION.SDK_INT < VERSION_CODES.ICE_CREAM_SANDWICH) {
        Log.println(Log.WARN, "AppBrain", "Can't register lifecycle listener on Android "
            + Build.VERSION.RELEASE + ". Mediated ads may not work optimally.");
      } else if (application == null) {
        Log.println(Log.WARN, "AppBrain", "Application not found from Context, couldn't register"
            + " lifecycle listener. Mediated ads may not work optimally.");
      } else {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityStopped(Activity activity) {
          }

          @Override
          public void onActivityStarted(Activity activity) {
          }

          @Override
          public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
          }

          @Override
          public void onActivityResumed(Activity activity1) {
            Set<LifecycleListener> listeners = tracker.b.get(activity1);
            // The set is copied so a listener may add or remove listeners while being notified
            // without breaking the loop. A missing set yields an empty list.
            List<LifecycleListener> listenersSafe = listeners == null ? Collections
                .<LifecycleListener> emptyList() : new ArrayList<LifecycleListener>(listeners);
            for (LifecycleListener listener : listenersSafe) {
              listener.a();
            }
          }

          @Override
          public void onActivityPaused(Activity activity1) {
            Set<LifecycleListener> listeners = tracker.b.get(activity1);
            List<LifecycleListener> listenersSafe = listeners == null ? Collections
                .<LifecycleListener> emptyList() : new ArrayList<LifecycleListener>(listeners);
            for (LifecycleListener listener : listenersSafe) {
              listener.b();
            }
          }

          @Override
          public void onActivityDestroyed(Activity activity) {
            // The set is removed before its listeners are told. This stops tracking the activity,
            // so no later resume or pause reaches them.
            Set<LifecycleListener> listeners = tracker.b.remove(activity);
            if (listeners != null) {
              for (LifecycleListener listener : listeners) {
                listener.c();
              }
            }
          }

          @Override
          public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          }
        });
      }
    }
    a tracker = instance;
    if (Build.VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH) {
      if (activity == null) {
        Log.println(Log.WARN, "AppBrain", "Activity not found from Context, couldn't register"
            + " lifecycle listener. Mediated ads may not work optimally.");
      } else if (Build.VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) {
        Set<LifecycleListener> listeners = tracker.b.get(activity);
        if (listeners == null) {
          listeners = new HashSet<LifecycleListener>();
          tracker.b.put(activity, listeners);
        }
        listeners.add(listener);
      }
    }
    // Returns the given listener unchanged, even when it was not registered.
    return listener;
  }

}
