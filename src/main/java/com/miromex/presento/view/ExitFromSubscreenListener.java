/*
 * A view click listener that tells the app event handler the current subscreen has finished, so
 * any button can close a subscreen through the handler.
 */
package com.miromex.presento.view;

import android.view.View;

import com.miromex.presento.control.AppEventHandler;

public final class ExitFromSubscreenListener implements View.OnClickListener {

  private final AppEventHandler appEventHandler;

  public ExitFromSubscreenListener(AppEventHandler appEventHandler) {
    this.appEventHandler = appEventHandler;
  }

  @Override
  public void onClick(View view) {
    appEventHandler.subscreenFinished();
  }
}
