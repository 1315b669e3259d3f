// Replaces greaze's WebServiceClient: sends one HTTP request to the server (see ResourceDepotClient for the protocol).
package com.google.greaze.webservice.client;

import com.google.greaze.definition.ErrorReason;
import com.google.greaze.definition.WebServiceSystemException;
import com.google.greaze.definition.rest.WebContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebServiceClient {

  private static final Logger log = Logger.getLogger(WebServiceClient.class.getName());

  private final ServerConfig serverConfig;
  private final Level failureLogLevel;

  public WebServiceClient(ServerConfig serverConfig, Level failureLogLevel) {
    this.serverConfig = serverConfig;
    this.failureLogLevel = failureLogLevel;
  }

  /**
   * Sends the request to the base URL plus path, with the context as headers and body (if not null) as JSON;
   * returns the 2xx answer's body.
   */
  public String sendRequest(String method, String path, WebContext context, String body) {
    String url = serverConfig.getServiceBaseUrl() + path;
    int status;
    String answer;
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setRequestMethod(method);
      for (Map.Entry<String, String> header : context.getHeaders().entrySet()) {
        conn.setRequestProperty(header.getKey(), header.getValue());
      }
      if (body != null) {
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
          out.write(body.getBytes(StandardCharsets.UTF_8));
        }
      }
      status = conn.getResponseCode();
      try (InputStream in = status / 100 == 2 ? conn.getInputStream() : conn.getErrorStream()) {
        answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    } catch (IOException e) {
      log.log(failureLogLevel, method + " " + url + " failed", e);
      throw new WebServiceSystemException(ErrorReason.NETWORK_ERROR, e.toString(), e);
    }
    if (status / 100 != 2) {
      log.log(failureLogLevel, method + " " + url + ": " + status + " " + answer);
      throw new WebServiceSystemException(ErrorReason.forResponseCode(status), answer, null);
    }
    return answer;
  }
}
