/*
 * Wraps an Android menu item as an application event with a Boolean result, passing the detail
 * string up to the base event.
 */
package com.miromex.presento.events;

import android.view.MenuItem;

import com.miromex.presento.control.AppEvent;

public final class AppEventMenuItem extends AppEvent<Boolean> {

  private final MenuItem menuItem;

  public AppEventMenuItem(MenuItem menuItem, String detail) {
    super(detail);
    this.menuItem = menuItem;
  }

  public MenuItem getMenuItem() {
    return menuItem;
  }
}
