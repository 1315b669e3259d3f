package com.rentaro.webservice.tryclient.android.control;

import android.app.Activity;

import com.miromex.presento.control.AppEvent;
import com.miromex.presento.control.ViewContext;
import com.miromex.presento.control.ViewController;
import com.miromex.presento.control.ViewCreator;
import com.miromex.presento.control.ViewType;
import com.miromex.presento.events.AppEventSwitchView;
import com.rentaro.webservice.tryclient.android.view.ViewTypesRentaro;

/**
 * Controller that is responsible for switching to the various screens the Rentaro client connection needs.
 */
public final class ViewControllerRentaro extends ViewController {

    private final String gameKey;

    public ViewControllerRentaro(Activity activity, ViewCreator viewCreator, String gameKey) {
        super(activity, viewCreator);
        this.gameKey = gameKey;
    }

    /**
     * Translates Rentaro events into view switches. The event classes are final and distinct, so at
     * most one branch matches.
     */
    @Override
    public <T> T handleEvent(AppEvent<T> originalEvent) {
        AppEvent<T> event;
        // A fresh context for each event, so nothing carries over from a previous screen switch.
        ViewContext context = new ViewContext();

        // stuff the game key in the context
        context.set(ViewContextKeysRentaro.GAME_KEY_KEY, gameKey);

        // stuff the game session in the context
        if (originalEvent instanceof AppEventRentaro) {
            // Every Rentaro event carries a session. Other events get only the game key.
            AppEventRentaro<?, ?> appEvent = (AppEventRentaro<?, ?>) originalEvent;
            context.set(ViewContextKeysRentaro.GAME_SESSION_KEY, appEvent.getGameSession());
        }
        
        // switch screens and pass in the game session in the context
        if (originalEvent instanceof AppEventFindOpponent) {
            AppEventFindOpponent<?, ?> findOpponentEvent = (AppEventFindOpponent<?, ?>) originalEvent;

            ViewType multiplayerViewType;
            if (findOpponentEvent.isShowMultiplayerGuide()) {
                multiplayerViewType = ViewTypesRentaro.MULTIPLAYER_GUIDE.getViewType();
            } else {
                multiplayerViewType = ViewTypesRentaro.FIND_OPPONENTS.getViewType();
            }

            // The switch event carries the context, so the new screen receives both the game key
            // and the session.
            event = new AppEventSwitchView<T>(multiplayerViewType, context);
        } else if (originalEvent instanceof AppEventConfirmGame) {
            event = new AppEventSwitchView<T>(ViewTypesRentaro.CONFIRM_GAME.getViewType(), context);
        } else if (originalEvent instanceof AppEventShowResults) {
            event = new AppEventSwitchView<T>(ViewTypesRentaro.SHOW_RESULTS.getViewType(), context);
        } else {
            // Any other event passes through unchanged, and the context built above goes unused.
            event = originalEvent;
        }

        return super.handleEvent(event);
    }


}
