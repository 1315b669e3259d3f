/*
 * Base event that carries a game session alongside the event name; the view controller copies that
 * session into the view context for every event of this type or its subclasses.
 */
package com.rentaro.webservice.tryclient.android.control;

import com.miromex.presento.control.AppEvent;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;

/**
 * Base application event for Rentaro that accepts the generic
 * game data
 */
public class AppEventRentaro<GD extends GameData, PGD extends PlayerGameData>
        extends AppEvent<Object> {

    private final GameSession<GD, PGD> gameSession;

    public AppEventRentaro(String name, GameSession<GD, PGD> gameSession) {
        super(name);
        this.gameSession = gameSession;
    }

    public GameSession<GD, PGD> getGameSession() {
        return gameSession;
    }

}
