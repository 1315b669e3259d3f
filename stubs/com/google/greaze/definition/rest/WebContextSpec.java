// Replaces greaze's WebContextSpec: the headers that make up a call's web context.
package com.google.greaze.definition.rest;

import com.google.greaze.definition.HeaderMapSpec;

public final class WebContextSpec {

  private final HeaderMapSpec headerSpec;

  public WebContextSpec(HeaderMapSpec headerSpec) {
    this.headerSpec = headerSpec;
  }
}
