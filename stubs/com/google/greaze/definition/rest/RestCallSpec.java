// Replaces greaze's RestCallSpec: the path, resource type, version and web context of a REST resource.
package com.google.greaze.definition.rest;

import com.google.greaze.definition.CallPath;

import java.lang.reflect.Type;

public final class RestCallSpec {

  private final CallPath path;
  private final Type resourceType;
  private final double version;
  private final WebContextSpec webContextSpec;

  private RestCallSpec(CallPath path, Type resourceType, double version, WebContextSpec webContextSpec) {
    this.path = path;
    this.resourceType = resourceType;
    this.version = version;
    this.webContextSpec = webContextSpec;
  }

  public CallPath getPath() {
    return path;
  }

  public Type getResourceType() {
    return resourceType;
  }

  public WebContextSpec getWebContextSpec() {
    return webContextSpec;
  }

  public static final class Builder {
    private final CallPath path;
    private final Type resourceType;
    private double version;
    private WebContextSpec webContextSpec;

    public Builder(CallPath path, Type resourceType) {
      this.path = path;
      this.resourceType = resourceType;
    }

    public Builder setVersion(double version) {
      this.version = version;
      return this;
    }

    public Builder setWebContextSpec(WebContextSpec webContextSpec) {
      this.webContextSpec = webContextSpec;
      return this;
    }

    public RestCallSpec build() {
      return new RestCallSpec(path, resourceType, version, webContextSpec);
    }
  }
}
