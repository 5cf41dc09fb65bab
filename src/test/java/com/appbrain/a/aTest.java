/*
 * Registers one Events listener each through a.a with a ContextWrapper, a view and the activity,
 * then passes the third to the one-argument a.a. It runs the activity through its whole lifecycle
 * and expects the first two listeners to have seen resume, pause and destroy in that order, and
 * the third to have seen nothing. Events records each callback by appending a word to seen.
 */
package com.appbrain.a;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class aTest {

  private static final class Events implements a.LifecycleListener {
    String seen = "";

    public void a() {
      seen += "resume ";
    }

    public void b() {
      seen += "pause ";
    }

    public void c() {
      seen += "destroy ";
    }
  }

  @Test
  public void listenersFollowTheirActivityUntilRemoved() {
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
    Activity activity = controller.get();
    Events forContext = new Events();
    // The wrapper holds the activity, so the test expects the listener to be tied to that activity
    // through it.
    a.a(new ContextWrapper(activity), forContext);
    // a view whose own context is not the activity is found through its parent
    FrameLayout parent = new FrameLayout(activity);
    View view = new View(activity.getApplicationContext());
    parent.addView(view);
    Events forView = new Events();
    a.a(view, forView);
    Events removed = new Events();
    a.a(activity, removed);
    a.a(removed);

    // Events has no start or stop callbacks, so a full run should add exactly resume, pause and
    // destroy, each once.
    controller.start().resume().pause().stop().destroy();
    assertEquals("resume pause destroy ", forContext.seen);
    assertEquals("resume pause destroy ", forView.seen);
    // An empty string shows that the listener passed to the one-argument a.a received no
    // callbacks.
    assertEquals("", removed.seen);
  }
}
