package com.rentaro.webservice.tryclient.android.control;

import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;

/**
 * Event that signals the set up of a game and/or the launching of the multiplayer process to find an opponent and launch the game oonfirmation screen
 */
public final class AppEventFindOpponent<GD extends GameData, PGD extends PlayerGameData>
        extends AppEventRentaro<GD, PGD> {

    private final boolean showMultiplayerGuide;

    /**
     * Chooses the first screen: true opens the multiplayer guide, false goes straight to finding
     * opponents.
     */
    public AppEventFindOpponent(GameSession<GD, PGD> gameSession, boolean showMultiplayerGuide) {
        super("Find Opponent", gameSession);
        this.showMultiplayerGuide = showMultiplayerGuide;
    }

    public boolean isShowMultiplayerGuide() {
        return showMultiplayerGuide;
    }

}
