// Replaces greaze's GreazePreconditions: argument and null checks.
package com.google.greaze.definition.internal.utils;

public final class GreazePreconditions {

  public static void checkArgument(boolean condition) {
    checkArgument(condition, null);
  }

  public static void checkArgument(boolean condition, String message) {
    if (!condition) {
      throw new IllegalArgumentException(message);
    }
  }

  public static <T> T checkNotNull(T obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }

  private GreazePreconditions() {
  }
}
