package com.miromex.presento.control;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed to a screen when it starts, each under its typed key.
 */
public final class ViewContext {

  private final Map<TypedKey<?>, Object> values = new HashMap<TypedKey<?>, Object>();

  public <T> void set(TypedKey<T> key, T value) {
    values.put(key, value);
  }

  @SuppressWarnings("unchecked")
  public <T> T get(TypedKey<T> key) {
    return (T) values.get(key);
  }
}
