package com.miromex.presento.events;

import com.miromex.presento.control.AppEvent;
import com.miromex.presento.control.ViewContext;
import com.miromex.presento.control.ViewType;

/**
 * Asks the controller to show the given view type with the given context.
 */
public final class AppEventSwitchView<T> extends AppEvent<T> {

  private final ViewType viewType;
  private final ViewContext viewContext;

  public AppEventSwitchView(ViewType viewType, ViewContext viewContext) {
    super(viewType.getName());
    this.viewType = viewType;
    this.viewContext = viewContext;
  }

  public ViewType getViewType() {
    return viewType;
  }

  public ViewContext getViewContext() {
    return viewContext;
  }
}
