package com.rentaro.config;

import com.google.greaze.webservice.client.ServerConfig;
import com.rentaro.webservice.trydef.RentaroService;

/**
 * The {@link ServerConfig} for the Rentaro WS instance on Google AppEngine.
 * 
 */
public final class RentaroServerConfig
    extends ServerConfig {

  /**
   * Default base address; the config appends the web service path to it.
   */
  public static final String RENTARO_SERVER_ADDRESS = "http://gameservice.example";
  /**
   * Base address for a dev-mode server on the local machine; pass it to the one-argument
   * constructor or to ResourcesCachingClient.create.
   */
  public static final String RENTARO_SERVER_ADDRESS_LOCAL = "http://localhost:8888";

  /**
   * Creates a config that points to the default Rentaro server.
   */
  public RentaroServerConfig() {
    this(RENTARO_SERVER_ADDRESS);
  }

  /**
   * Creates a config pointing to the server running on some other arbitrary base address, e.g. for running GAE
   * in dev mode locally.
   */
  public RentaroServerConfig(String serverBaseHttpUrl) {
    // The resource root is the base address plus "/trymphwebservice/resource", so the base should
    // not end with a slash.
    super(serverBaseHttpUrl + RentaroService.RENTARO_RELATIVE_PATH + RentaroService.RESOURCE_PREFIX);
  }

}
