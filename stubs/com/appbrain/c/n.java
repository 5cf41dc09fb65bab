package com.appbrain.c;

/**
 * Stand-in for AppBrain's result callback.
 */
public interface n {
  // receives the result
  void a(Object result);
}
