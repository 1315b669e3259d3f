// Replaces greaze's ServerConfig: the base URL of the web service's resources.
package com.google.greaze.webservice.client;

public class ServerConfig {

  private final String serviceBaseUrl;

  public ServerConfig(String serviceBaseUrl) {
    this.serviceBaseUrl = serviceBaseUrl;
  }

  public String getServiceBaseUrl() {
    return serviceBaseUrl;
  }
}
