/*
 * Sets up the multiplayer screen flow for one activity and game key, and offers two entry points:
 * starting a game and posting results. The constructor builds the view creator, gives it to the
 * controller, then initialises the creator with a handler that forwards input to that same
 * controller. Each entry point stores its callbacks on the creator before dispatching its event,
 * so they are in place when the controller switches screens.
 */
package com.rentaro.webservice.tryclient.android;

import android.app.Activity;

import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.android.control.AppEventFindOpponent;
import com.rentaro.webservice.tryclient.android.control.AppEventShowResults;
import com.rentaro.webservice.tryclient.android.control.ViewControllerRentaro;
import com.rentaro.webservice.tryclient.android.view.ViewCreatorRentaro;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;

/**
 * Class for creating a controller that can handle multiplayer operations and switch between the various screens in the flow of matching, guiding and reporting back the results.
 */
public final class RentaroView<GD extends GameData, PGD extends PlayerGameData, PMF> {

    private final ViewCreatorRentaro<GD, PGD, PMF> viewCreator;
    private final ViewControllerRentaro viewController;

    public RentaroView(Activity activity, String gameKey, ResourcesCachingClient<GD, PGD, PMF> rentaroClient) {
        viewCreator = new ViewCreatorRentaro<GD, PGD, PMF>(activity, rentaroClient);
        viewController = new ViewControllerRentaro(activity, viewCreator, gameKey);

        viewCreator.init(new ApplicationEventHandlerRentaro(viewController));
    }

    public void startGame(RentaroCallback<GD, PGD, PMF> callback, GameSession<GD, PGD> gameSession, boolean showMultiplayerGuide) {
        viewCreator.setCallback(callback);
        // The guide flag picks the screen: true opens the multiplayer guide, and false goes
        // straight to finding opponents.
        viewController.handleEvent(new AppEventFindOpponent<GD, PGD>(gameSession, showMultiplayerGuide));
    }

    public void postResults(RentaroCallback<GD, PGD, PMF> callback, RentaroResultsCallback<GD, PGD> resultsCallback,
    		GameSession<GD, PGD> gameSession) {
        viewCreator.setCallback(callback);
        viewCreator.setResultsCallback(resultsCallback);
        viewController.handleEvent(new AppEventShowResults<GD, PGD>(gameSession));
    }
    
}
