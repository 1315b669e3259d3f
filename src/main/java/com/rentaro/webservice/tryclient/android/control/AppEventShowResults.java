package com.rentaro.webservice.tryclient.android.control;

import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;

/**
 * Event thrown after confirming the game from the confirmation screen. This event navigates to the results screen
 */
public final class AppEventShowResults<GD extends GameData, PGD extends PlayerGameData>
        extends AppEventRentaro<GD, PGD> {

    /**
     * The controller turns this into a switch to the results screen, with the session in the view
     * context.
     */
    public AppEventShowResults(GameSession<GD, PGD> gameSession) {
        super("Show Results", gameSession);
    }

}
