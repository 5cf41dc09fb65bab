package com.appbrain.i.c;

/**
 * Stand-in for AppBrain's mediated ad request: the ad type, slot and placement asked for.
 */
public final class j {
  private final l a;
  private final Integer b;
  private final String c;

  private j(a builder) {
    this.a = builder.a;
    this.b = builder.b;
    this.c = builder.c;
  }

  // a new request builder
  public static a a() {
    return new a();
  }

  public static final class a {
    private l a;
    private Integer b;
    private String c;

    private a() {
    }

    // sets the ad type
    public a a(l adType) {
      this.a = adType;
      return this;
    }

    // sets the slot
    public a c(Integer slot) {
      this.b = slot;
      return this;
    }

    // sets the placement
    public a a(String placement) {
      this.c = placement;
      return this;
    }

    // builds the request
    public j g() {
      return new j(this);
    }
  }
}
