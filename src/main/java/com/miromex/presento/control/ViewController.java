package com.miromex.presento.control;

import android.app.Activity;

import com.miromex.presento.events.AppEventMenuItem;
import com.miromex.presento.events.AppEventSwitchView;

/**
 * Switches between screens and passes menu items to the current one.
 */
public class ViewController {

  private final Activity activity;
  private final ViewCreator viewCreator;
  private ViewPresenter current;

  public ViewController(Activity activity, ViewCreator viewCreator) {
    this.activity = activity;
    this.viewCreator = viewCreator;
    viewCreator.init(this);
  }

  /**
   * A switch stops the current presenter and starts the one the creator gives, with the event's
   * context. A menu item returns the current presenter's answer. Other events return null.
   */
  @SuppressWarnings("unchecked")
  public <T> T handleEvent(AppEvent<T> event) {
    if (event instanceof AppEventSwitchView) {
      AppEventSwitchView<T> switchView = (AppEventSwitchView<T>) event;
      if (current != null) {
        current.stop();
      }
      current = viewCreator.getView(switchView.getViewType(), switchView.getViewContext());
      current.start(switchView.getViewContext());
    } else if (event instanceof AppEventMenuItem && current != null) {
      return (T) Boolean.valueOf(current.handleMenu(((AppEventMenuItem) event).getMenuItem()));
    }
    return null;
  }
}
