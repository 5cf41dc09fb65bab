package com.appbrain.a;

import android.util.AttributeSet;
import android.util.Log;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

/**
 * Immutable configuration object for managing the behavior of a banner.
 */
public final class ab {
  private final AppBrainBanner.BannerSize i;
  private final AppBrainBanner.BannerSize j;
  private final BannerListener listener;
  private final int c;
  private final int d;
  private final int e;
  private final int f;
  private final int g;
  private final AdId h;
  private final boolean k;
  private final String l;
  private final b b;

  /**
   * Copies every builder field once; later builder changes do not affect this object.
   */
  private ab(a builder) {
    listener = builder.a;
    b = builder.b;
    c = builder.c;
    d = builder.d;
    e = builder.e;
    f = builder.f;
    g = builder.g;
    h = builder.h;
    i = builder.i;
    j = builder.j;
    k = builder.k;
    l = builder.l;
  }

  // notifies the listener of a click
  public final void a() {
    if (listener != null) {
      // Listener errors are printed and swallowed so a faulty listener cannot break the banner.
      try {
        listener.onClick();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  // notifies the listener that the ad request finished
  public final void a(boolean success) {
    if (listener != null) {
      try {
        listener.onAdRequestDone(success);
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  // whether a mediation source is set
  public final boolean b() {
    return b != null;
  }

  // mediation source
  public final b c() {
    return b;
  }

  // title index
  public final int d() {
    return c;
  }

  // button index
  public final int e() {
    return d;
  }

  // colors index
  public final int f() {
    return e;
  }

  // design index
  public final int g() {
    return f;
  }

  // app design
  public final int h() {
    return g;
  }

  public final AdId i() {
    return h;
  }

  // banner size
  public final AppBrainBanner.BannerSize j() {
    return i;
  }

  // alternative banner size
  public final AppBrainBanner.BannerSize k() {
    return j;
  }

  // whether the tag is enabled
  public final boolean l() {
    return k;
  }

  // tag
  public final String m() {
    return l;
  }

  public static abstract class b extends af.n {
    private final com.appbrain.i.c.l a;

    public b(com.appbrain.i.c.l request) {
      this.a = request;
    }

    public final com.appbrain.i.c.l a() {
      return a;
    }
  }

  /**
   * Builder for the banner configuration.
   */
  public static final class a {
    private int c;
    private int d;
    private int e;
    private int f;
    private int g;
    private AdId h;
    private AppBrainBanner.BannerSize i = AppBrainBanner.BannerSize.RESPONSIVE;
    private AppBrainBanner.BannerSize j = AppBrainBanner.BannerSize.RESPONSIVE;
    private volatile BannerListener a;
    private b b;
    private boolean k;
    private String l;

    public final ab a() {
      return new ab(this);
    }

    // sets the title index, out of range values become 0
    public final void a(int title) {
      // Indices outside az.titles fall back to 0 instead of failing; the setters below follow the
      // same rule.
      c = title >= 0 && title < az.titles.length ? title : 0;
    }

    public final void a(AttributeSet as, boolean isTest) {
      if (as != null) {
        String ns = "http://schemas.android.com/apk/lib/com.appbrain";
        // appDesign is taken without range checking, unlike the other attributes.
        g = as.getAttributeIntValue(ns, "appDesign", -1);

        int colorsTmp = as.getAttributeIntValue(ns, "colors", -1);
        if (colorsTmp == -1) {
          // An absent attribute (-1) picks a random index in normal mode and index 0 in test mode,
          // so test layouts are repeatable.
          e = isTest ? 0 : com.appbrain.c.aa.a(af.colors.length);
        } else if (colorsTmp < 0 || colorsTmp >= af.colors.length) {
          e = 0;
        } else {
          e = colorsTmp;
        }

        int titleTmp = as.getAttributeIntValue(ns, "title", -1);
        if (titleTmp == -1) {
          c = isTest ? 0 : com.appbrain.c.aa.a(az.titles.length);
        } else if (titleTmp < 0 || titleTmp >= az.titles.length) {
          c = 0;
        } else {
          c = titleTmp;
        }

        int buttonTmp = as.getAttributeIntValue(ns, "button", -1);
        if (buttonTmp == -1) {
          d = isTest ? 0 : com.appbrain.c.aa.a(az.buttons.length);
        } else if (buttonTmp < 0 || buttonTmp >= az.buttons.length) {
          d = 0;
        } else {
          d = buttonTmp;
        }

        int designTmp = as.getAttributeIntValue(ns, "design", -1);
        if (designTmp == -1) {
          f = isTest ? 0 : com.appbrain.c.aa.a(af.designs.length);
        } else if (designTmp < 0 || designTmp >= af.designs.length) {
          f = 0;
        } else {
          f = designTmp;
        }

        // In test mode any ad id in the layout is ignored.
        if (!isTest) {
          String adId = as.getAttributeValue(ns, "adid");
          if (adId != null) {
            a(AdId.parse(adId));
          }
        }
      }
    }

    public final void a(AdId adId) {
      // A non-banner id is rejected and replaced by null rather than throwing; only the log shows
      // it.
      if (adId != null && !adId.isBannerId()) {
        String warn = "Ad id '" + adId + "' is not a banner id. Using no ad id instead.";
        new IllegalStateException(warn);
        Log.println(Log.ERROR, "AppBrain", warn);
        this.h = null;
      } else {
        this.h = adId;
      }
    }

    public final void a(AppBrainBanner.BannerSize size, AppBrainBanner.BannerSize altSize) {
      this.i = size;
      this.j = altSize;
    }

    public final void a(BannerListener listener) {
      this.a = listener;
    }

    public final void a(b source) {
      this.b = source;
    }

    public final void a(boolean tagEnabled, String tag) {
      this.k = tagEnabled;
      this.l = tag;
    }

    public final BannerListener b() {
      return a;
    }

    // sets the button index, out of range values become 0
    public final void b(int button) {
      this.d = button >= 0 && button < az.buttons.length ? button : 0;
    }

    // sets the colors index, out of range values become 0
    public final void c(int colors) {
      this.e = colors >= 0 && colors < af.colors.length ? colors : 0;
    }

    // sets the design index, out of range values become 0
    public final void d(int design) {
      this.f = design >= 0 && design < af.designs.length ? design : 0;
    }

    // sets the app design, out of range values become 0
    public final void e(int appDesign) {
      // App design accepts 0..3; anything else becomes 0.
      this.g = appDesign >= 0 && appDesign < 4 ? appDesign : 0;
    }
  }
}
