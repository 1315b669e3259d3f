// Replaces greaze's GreazeObjects: null-safe equality.
package com.google.greaze.definition.internal.utils;

public final class GreazeObjects {

  public static boolean equals(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  private GreazeObjects() {
  }
}
