package com.rentaro.webservice.tryclient.android.control;

import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;

/**
 * Event throw after finding an opponent to create a game and launch the confirmation screen.
 */
public final class AppEventConfirmGame<GD extends GameData, PGD extends PlayerGameData>
        extends AppEventRentaro<GD, PGD>{

    /**
     * The controller turns this into a switch to the confirm game screen, with the session in the
     * view context.
     */
    public AppEventConfirmGame(GameSession<GD, PGD> gameSession) {
        super("Confirm Game", gameSession);
    }

}
