// Replaces greaze's WebContext: values sent with a call, each as a request header named by its key.
package com.google.greaze.definition.rest;

import com.google.greaze.definition.TypedKey;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WebContext {

  private final Map<String, String> headers;

  private WebContext(Map<String, String> headers) {
    this.headers = Collections.unmodifiableMap(headers);
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public static final class Builder {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public <T> Builder put(TypedKey<T> key, T value) {
      headers.put(key.getName(), String.valueOf(value));
      return this;
    }

    public WebContext build() {
      return new WebContext(headers);
    }
  }
}
