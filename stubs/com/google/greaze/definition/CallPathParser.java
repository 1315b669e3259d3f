// Replaces greaze's CallPathParser: reads <basePath>[/<version>]<servicePath>[/<id>] into a CallPath.
package com.google.greaze.definition;

public final class CallPathParser {

  private final String basePath;
  private final boolean hasVersion;
  private final String servicePath;

  public CallPathParser(String basePath, boolean hasVersion, String servicePath) {
    this.basePath = basePath;
    this.hasVersion = hasVersion;
    this.servicePath = servicePath;
  }

  /** Returns null when fullPath is not a path of this service. */
  public CallPath parse(String fullPath) {
    if (!fullPath.startsWith(basePath + "/")) {
      return null;
    }
    String rest = fullPath.substring(basePath.length());
    String version = null;
    if (hasVersion) {
      int end = rest.indexOf('/', 1);
      if (end < 0) {
        return null;
      }
      version = rest.substring(1, end);
      rest = rest.substring(end);
    }
    if (rest.equals(servicePath)) {
      return new CallPath(version, servicePath, null);
    }
    return rest.startsWith(servicePath + "/")
        ? new CallPath(version, servicePath, rest.substring(servicePath.length() + 1)) : null;
  }
}
