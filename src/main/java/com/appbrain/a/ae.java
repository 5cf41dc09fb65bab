/*
 * Fetches mediated ad responses for each key of ad type, slot and placement, caching results and
 * merging concurrent requests. The public a checks adCache. On a miss or expiry it queues the
 * callback in pendingCallbacks, and only the first caller for that key starts background work.
 * That work calls b, caches the response and passes it to every queued callback. The other a picks
 * a weighted index from a response and remembers the chosen package in e.
 */
package com.appbrain.a;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for loading mediated ads. Does caching.
 */
@UiThread
public class ae {
  private static final String TAG = ae.class.getSimpleName();
  private static ae instance;

  private final Map<a, b> adCache = new HashMap<a, b>();
  private final Map<a, List<com.appbrain.c.n>> pendingCallbacks =
      new HashMap<a, List<com.appbrain.c.n>>();
  private String e;

  /**
   * Returns the global instance.
   */
  public static ae a() {
    if (instance == null) {
      instance = new ae();
    }
    return instance;
  }

  @WorkerThread
  private static com.appbrain.i.c.d b(Context context, a key) {
    com.appbrain.i.c.j.a requestBuilder = com.appbrain.i.c.j.a();
    if (key.a != null) {
      requestBuilder.a(key.a);
    }
    if (key.b != null) {
      requestBuilder.c(key.b);
    }
    if (!TextUtils.isEmpty(key.c)) {
      requestBuilder.a(key.c);
    }
    com.appbrain.i.c.d response;
    try {
      response =
          com.appbrain.a.d.a(context).a(requestBuilder.g());
    } catch (Exception ex) {
      response = null;
    }
    return response;
  }

  /**
   * Selects an available index, skipping the last selected package and installed ones.
   * Returns -1 if none are available.
   */
  final int a(Context context, com.appbrain.i.c.d response) {
    List<Integer> availableIndices = new ArrayList<Integer>();
    for (int i = 0; i < response.a(); i++) {
      String pkg = response.a(i);
      // A package equal to the last pick in e is excluded, as is one for which com.appbrain.c.i.a
      // returns true. A response whose only package is e therefore gives -1.
      if (pkg.equals(e) || com.appbrain.c.i.a(context, pkg)) {
        continue;
      }
      availableIndices.add(i);
    }
    if (!availableIndices.isEmpty()) {
      int weightSum = 0;
      for (int index : availableIndices) {
        weightSum += response.h(index);
      }
      // Take weights 3 and 7, which sum to 10. A drawn value of 5 drops to 2 after the first
      // weight and to -5 after the second, so the second index is chosen. A value not below the
      // sum never goes negative and ends at -1.
      int selectedWeight = com.appbrain.c.aa.a(weightSum);
      for (int index : availableIndices) {
        selectedWeight -= response.h(index);
        if (selectedWeight < 0) {
          e = response.a(index);
          return index;
        }
      }
    }
    return -1;
  }

  /**
   * Asynchronously loads ads for the given ad type, slot and placement. The given callback is
   * called with the result.
   */
  public final void a(final Context context, final com.appbrain.i.c.l adType, final Integer slot,
      final String placement, com.appbrain.c.n callback) {
    final a key = new a(adType, slot, placement);
    b cache = adCache.get(key);
    // A cached entry counts only while its deadline is strictly after elapsedRealtime.
    if (cache == null || cache.b <= SystemClock.elapsedRealtime()) {
      // This is read before the list is created, so only the caller who creates it starts a fetch.
      boolean requestOngoing = pendingCallbacks.containsKey(key);
      List<com.appbrain.c.n> callbacks = pendingCallbacks.get(key);
      if (callbacks == null) {
        callbacks = new ArrayList<com.appbrain.c.n>();
        pendingCallbacks.put(key, callbacks);
      }
      if (callback != null) {
        callbacks.add(callback);
      }
      if (!requestOngoing) {
        new com.appbrain.c.z() {
          @Override
          protected final Object a() {
            return ae.b(context, key);
          }

          @Override
          protected final void a(Object result) {
            com.appbrain.i.c.d ad = (com.appbrain.i.c.d) result;
            // Null responses are cached too, so a failure is not retried until it expires.
            // Responses for which g() is true are not cached.
            if (ad == null || !ad.g()) {
              ae.this.adCache.put(key, new ae.b(ad));
            }
            List<com.appbrain.c.n> callbacks = ae.this.pendingCallbacks.remove(key);
            for (com.appbrain.c.n callback : callbacks) {
              callback.a(ad);
            }
          }
        }.a(new Void[0]);
      }
    } else if (callback != null) {
      // On a hit the callback runs synchronously, possibly with a cached null.
      callback.a(cache.a);
    }
  }

  private static final class a {
    private final com.appbrain.i.c.l a;
    private final String c;
    private final Integer b;

    private a(com.appbrain.i.c.l adType, Integer slot, String placement) {
      this.a = adType;
      this.b = slot;
      this.c = placement;
    }

    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      a cacheKey = (a) o;
      // The ad type is compared by reference, and slot and placement by null-safe equals.
      return a == cacheKey.a
          && (b != null ? b.equals(cacheKey.b) : cacheKey.b == null)
          && (c != null ? c.equals(cacheKey.c)
          : cacheKey.c == null);
    }

    @Override
    public final int hashCode() {
      int result = a != null ? a.hashCode() : 0;
      result = 31 * result + (b != null ? b.hashCode() : 0);
      result = 31 * result + (c != null ? c.hashCode() : 0);
      return result;
    }
  }

  private static final class b {
    private final com.appbrain.i.c.d a;
    private final long b;

    private b(com.appbrain.i.c.d ad) {
      this.a = ad;
      // A null response expires after two minutes and any other after seven. For example, an entry
      // created at 1,000,000 ms expires at 1,120,000 if null and at 1,420,000 otherwise.
      b = (ad == null ? 2 * 60 * 1000L : 7 * 60 * 1000L)
          + SystemClock.elapsedRealtime();
    }
  }
}
