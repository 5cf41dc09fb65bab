/*
 * Tests the loader ae while background tasks are counted and run inline. requests counts the tasks
 * started, and results collects every value passed to the callback. The first test expects one
 * task per key, with all waiting callbacks answered on the next looper pass; it also expects a
 * null result reused for two minutes and a new task for a different key. The second test expects a
 * weighted pick that returns an index, skipping installed packages and the previous pick, and
 * returns -1 when nothing is left.
 */
package com.appbrain.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.appbrain.c.n;
import com.appbrain.i.c.d;
import com.appbrain.i.c.l;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class aeTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<Object> results = new ArrayList<Object>();
  private final n callback = new n() {
    public void a(Object result) {
      results.add(result);
    }
  };
  private int requests;

  @Before
  public void setUp() {
    // Each background task runs at once on the calling thread and is counted; its result still
    // reaches the main looper.
    ShadowPausedAsyncTask.overrideExecutor(command -> {
      requests++;
      command.run();
    });
  }

  @After
  public void tearDown() {
    // reset puts back the default executor, so the counting override does not carry into other
    // tests.
    ShadowPausedAsyncTask.reset();
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void oneRequestPerKeyServesEveryQueuedCallbackAndCachesAMissForTwoMinutes() {
    ae loader = new ae();
    loader.a(context, l.BANNER, 1, "home", callback);
    loader.a(context, l.BANNER, 1, "home", callback);
    // The second identical call joins the pending one, so there is still one task and no result
    // until the main looper runs.
    assertEquals(1, requests);
    assertEquals(0, results.size());
    idle(0);
    // Both waiting callbacks receive null, the case where there is no result.
    assertEquals(2, results.size());
    assertNull(results.get(0));
    assertNull(results.get(1));

    // Within two minutes the cached null answers at once with no new task, while changing 1 to 2
    // makes a different key and starts a second task.
    loader.a(context, l.BANNER, 1, "home", callback);
    assertEquals(3, results.size());
    loader.a(context, l.BANNER, 2, "home", callback);
    assertEquals(2, requests);

    // After two minutes the cached null is expected to have expired, so the same key starts a
    // third task.
    idle(2 * 60 * 1000);
    loader.a(context, l.BANNER, 1, "home", callback);
    assertEquals(3, requests);
  }

  @Test
  public void theWeightedPickSkipsTheLastPickAndInstalledPackages() {
    ae loader = new ae();
    String installed = context.getPackageName();
    // The three calls share one loader, so each pick is remembered for the next. With weights {5,
    // 0, 1}, the installed package is skipped and weight 0 is never chosen, which leaves index 2.
    // With {9, 1}, b.one was just picked, so index 1 wins despite its smaller weight. The
    // installed package and the just-picked c.two then leave nothing, which gives -1.
    assertEquals(2, loader.a(context,
        new d(new String[] {installed, "a.zero", "b.one"}, new int[] {5, 0, 1}, false)));
    assertEquals(1, loader.a(context,
        new d(new String[] {"b.one", "c.two"}, new int[] {9, 1}, false)));
    assertEquals(-1, loader.a(context,
        new d(new String[] {installed, "c.two"}, new int[] {1, 1}, false)));
  }
}
