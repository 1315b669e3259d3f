package com.miromex.presento.control;

/**
 * An application event; T is what handling it returns.
 */
public class AppEvent<T> {

  private final String name;

  public AppEvent(String name) {
    this.name = name;
  }
}
