package com.miromex.presento.control;

/**
 * Names a value of type T in a ViewContext.
 */
public final class TypedKey<T> {

  private final String name;

  public TypedKey(String name) {
    this.name = name;
  }
}
