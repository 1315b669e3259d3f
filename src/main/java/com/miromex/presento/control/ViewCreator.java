package com.miromex.presento.control;

/**
 * Makes the presenter for each view type.
 */
public interface ViewCreator {

  public void init(ViewController controller);

  public ViewPresenter getView(ViewType view, ViewContext context);
}
