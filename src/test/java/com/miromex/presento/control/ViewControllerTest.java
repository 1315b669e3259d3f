/*
 * Checks ViewController with a creator and presenters that record every call they receive in one
 * shared log. The test compares the whole log at the end, which checks both the calls and their
 * order. Each switch event carries a context holding a value under KEY, and the presenter's start
 * entry logs it.
 */
package com.miromex.presento.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MenuItem;

import com.miromex.presento.events.AppEventMenuItem;
import com.miromex.presento.events.AppEventSwitchView;
import com.rentaro.webservice.tryclient.android.view.ViewTypeImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** P1: the controller switches screens and hands a menu item to the current one. */
@RunWith(RobolectricTestRunner.class)
public class ViewControllerTest {

  private static final TypedKey<String> KEY = new TypedKey<String>("key");
  private final List<String> log = new ArrayList<String>();

  private ViewPresenter presenter(final ViewType type) {
    return new ViewPresenter() {
      // Logging the KEY value shows that the switch event's context reaches start.
      @Override public void start(ViewContext context) { log.add("start " + type.getName() + " " + context.get(KEY)); }
      @Override public void stop() { log.add("stop " + type.getName()); }
      @Override public void handleBackButton() { }
      @Override public boolean handleMenu(MenuItem item) {
        log.add("menu " + type.getName() + " " + item.getItemId());
        // Returns true so the controller's answer to a menu item can be checked as Boolean.TRUE.
        return true;
      }
      @Override public ViewType getViewType() { return type; }
    };
  }

  private static AppEventSwitchView<Void> switchTo(String name, String value) {
    ViewContext context = new ViewContext();
    context.set(KEY, value);
    // -1 and null fill the menu, help and title slots, which ViewController does not read.
    return new AppEventSwitchView<Void>(new ViewTypeImpl(name, -1, null, -1, -1), context);
  }

  @Test
  public void switchStopsAndStartsScreensAndMenuItemReachesTheCurrentOne() {
    // The creator logs init, so the first log entry shows the constructor calls init before any
    // event.
    ViewController controller = new ViewController(Robolectric.buildActivity(Activity.class).get(), new ViewCreator() {
      @Override public void init(ViewController c) { log.add("init"); }
      @Override public ViewPresenter getView(ViewType view, ViewContext context) { return presenter(view); }
    });
    controller.handleEvent(switchTo("A", "1"));
    controller.handleEvent(switchTo("B", "2"));
    // The menu item goes to B, the current presenter after the second switch, and RoboMenuItem(7)
    // logs item id 7.
    assertEquals(Boolean.TRUE, controller.handleEvent(new AppEventMenuItem(new RoboMenuItem(7), "item")));
    // A plain AppEvent is neither a switch nor a menu item, so null comes back and nothing is
    // logged.
    assertNull(controller.handleEvent(new AppEvent<Object>("other")));
    // "stop A" comes before "start B 2", so the old presenter is stopped before the new one
    // starts.
    assertEquals(List.of("init", "start A 1", "stop A", "start B 2", "menu B 7"), log);
  }
}
