// Replaces greaze's HeaderMapSpec: the header names of a call with the types of their values.
package com.google.greaze.definition;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HeaderMapSpec {

  private final Map<String, Type> types;

  private HeaderMapSpec(Map<String, Type> types) {
    this.types = types;
  }

  public static final class Builder {
    private final Map<String, Type> types = new LinkedHashMap<String, Type>();

    public <T> Builder put(TypedKey<T> key, Class<T> type) {
      types.put(key.getName(), type);
      return this;
    }

    public HeaderMapSpec build() {
      return new HeaderMapSpec(types);
    }
  }
}
