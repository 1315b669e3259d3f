// Replaces greaze's GreazeStrings: null-safe string checks.
package com.google.greaze.definition.internal.utils;

public final class GreazeStrings {

  public static boolean isEmpty(String str) {
    return str == null || str.isEmpty();
  }

  public static boolean equals(String s1, String s2) {
    return s1 == null ? s2 == null : s1.equals(s2);
  }

  private GreazeStrings() {
  }
}
