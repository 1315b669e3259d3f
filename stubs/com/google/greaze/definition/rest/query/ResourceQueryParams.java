// Replaces greaze's ResourceQueryParams: the parameters of a named resource query.
package com.google.greaze.definition.rest.query;

public class ResourceQueryParams {

  private final String queryName;

  public ResourceQueryParams(String queryName) {
    this.queryName = queryName;
  }

  public String getQueryName() {
    return queryName;
  }
}
