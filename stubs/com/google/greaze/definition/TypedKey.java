// Replaces greaze's TypedKey: a name for a value of type T.
package com.google.greaze.definition;

public final class TypedKey<T> {

  private final String name;

  public TypedKey(String name, Class<T> classOfT) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
