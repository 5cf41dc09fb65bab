/*
 * Tests the builder ab.a and the ab it builds. Index setters and layout attributes outside the
 * lengths of the az and af arrays are expected to come back as 0. A non-banner ad id read from a
 * layout is expected as null, and with isTest true the layout values are expected to be ignored. A
 * last test expects exceptions thrown by a BannerListener not to escape calls on ab.
 */
package com.appbrain.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.appbrain.AdId;
import com.appbrain.BannerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class abTest {

  /**
   * Wraps the attributes in a single banner tag with the library's attribute namespace, so
   * asAttributeSet exposes exactly those attributes to the builder.
   */
  private static ab.a fromLayout(String attributes, boolean isTest) throws Exception {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new StringReader(
        "<banner xmlns:ab='http://schemas.android.com/apk/lib/com.appbrain' " + attributes + "/>"));
    // A single next moves from the document start to the banner start tag, which is where the
    // attributes can be read.
    parser.next();
    ab.a builder = new ab.a();
    builder.a(Xml.asAttributeSet(parser), isTest);
    return builder;
  }

  /**
   * Trace: an index of length minus one is the last valid one and is kept. -1 and length lie just
   * outside the range and are expected back as 0, and 4 given to e is also expected as 0.
   */
  @Test
  public void settersClampOutOfRangeIndicesToZero() {
    ab.a builder = new ab.a();
    builder.a(az.titles.length - 1);
    builder.b(-1);
    builder.c(af.colors.length);
    builder.d(af.designs.length - 1);
    builder.e(4);
    ab config = builder.a();
    assertEquals(az.titles.length - 1, config.d());
    assertEquals(0, config.e());
    assertEquals(0, config.f());
    assertEquals(af.designs.length - 1, config.g());
    assertEquals(0, config.h());
  }

  @Test
  public void layoutAttributesAreClampedAndANonBannerIdDropped() throws Exception {
    // colors 99 and button -3 are expected as 0, while title 1 and design 2 are kept. The
    // interstitial id is expected to be dropped, which leaves i() null.
    ab config = fromLayout("ab:colors='99' ab:title='1' ab:button='-3' ab:design='2'"
        + " ab:adid='interstitial:exit'", false).a();
    assertEquals(0, config.f());
    assertEquals(1, config.d());
    assertEquals(0, config.e());
    assertEquals(2, config.g());
    assertNull(config.i());

    assertEquals("banner:home",
        fromLayout("ab:adid='banner:home'", false).a().i().toString());
    // With isTest true, the same banner id is expected as null. A sum of 0 checks all four indices
    // at once, since clamping keeps each of them at 0 or above.
    ab test = fromLayout("ab:adid='banner:home'", true).a();
    assertNull(test.i());
    assertEquals(0, test.d() + test.e() + test.f() + test.g());
  }

  @Test
  public void listenerErrorsAreSwallowed() {
    // A one-element array lets the anonymous listener store a value the test can read, because
    // captured locals must be effectively final.
    final boolean[] done = new boolean[1];
    ab.a builder = new ab.a();
    builder.a(new BannerListener() {
      public void onClick() {
        throw new IllegalStateException("listener fault");
      }

      public void onAdRequestDone(boolean success) {
        done[0] = success;
        throw new IllegalStateException("listener fault");
      }
    });
    // Both listener methods throw, so the test passes only if config.a() and config.a(true) return
    // normally; done[0] shows the callback still ran with true.
    ab config = builder.a();
    config.a();
    config.a(true);
    assertTrue(done[0]);
  }
}
