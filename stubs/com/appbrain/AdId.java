package com.appbrain;

/**
 * Stand-in for AppBrain's ad id. An id is written as a type and a name joined by a colon, such as
 * "banner:home" or "interstitial:exit"; it is a banner id when its type is "banner". parse answers
 * null for a text without a type or a name.
 */
public final class AdId {
  private final String type;
  private final String name;

  private AdId(String type, String name) {
    this.type = type;
    this.name = name;
  }

  public static AdId parse(String id) {
    int colon = id.indexOf(':');
    if (colon <= 0 || colon == id.length() - 1) {
      return null;
    }
    return new AdId(id.substring(0, colon), id.substring(colon + 1));
  }

  public boolean isBannerId() {
    return "banner".equals(type);
  }

  @Override
  public String toString() {
    return type + ":" + name;
  }
}
