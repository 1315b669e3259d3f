package com.miromex.presento.control;

/**
 * Receives the events that views raise.
 */
public interface AppEventHandler {

  public <T> T handleEvent(AppEvent<T> event);

  public void subscreenFinished();
}
