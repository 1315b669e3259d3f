// Replaces greaze's RestClientStub: the web service client that resource depots send through.
package com.google.greaze.rest.client;

import com.google.greaze.webservice.client.ServerConfig;
import com.google.greaze.webservice.client.WebServiceClient;

import java.util.logging.Level;

public final class RestClientStub extends WebServiceClient {

  public RestClientStub(ServerConfig serverConfig, Level failureLogLevel) {
    super(serverConfig, failureLogLevel);
  }
}
