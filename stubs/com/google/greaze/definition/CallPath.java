// Replaces greaze's CallPath: a service path ("/game") under a version ("1.0"), with the resource id if any.
package com.google.greaze.definition;

public final class CallPath {

  private final String version;
  private final String servicePath;
  private final String resourceId;

  CallPath(String version, String servicePath, String resourceId) {
    this.version = version;
    this.servicePath = servicePath;
    this.resourceId = resourceId;
  }

  public String getServicePath() {
    return servicePath;
  }

  /** The path below the resource root, e.g. "/1.0/game". */
  public String getVersionedPath() {
    return (version == null ? "" : "/" + version) + servicePath;
  }

  /** The id after the service path, or null. */
  public String getResourceId() {
    return resourceId;
  }
}
