package com.miromex.presento.control;

import android.view.MenuItem;

/**
 * Shows one screen while it is current.
 */
public interface ViewPresenter {

  public void start(ViewContext context);

  public void stop();

  public void handleBackButton();

  public boolean handleMenu(MenuItem item);

  public ViewType getViewType();
}
