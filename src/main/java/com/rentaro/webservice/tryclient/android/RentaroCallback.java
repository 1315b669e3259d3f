package com.rentaro.webservice.tryclient.android;

import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.PlayerGameData;

/**
 * 
* @interface RentaroCallback
* @description This interface holds the last callback for all the calls to the game.  It must be completely implemented
*				otherwise every call to this game will do nothing and the basic flow will not be possible.
 */
public interface RentaroCallback<
GD extends GameData, PGD extends PlayerGameData, PMF> {

    public GD createGame();
    public void startGame();
    public int getNumOpponents();
    public PMF getPlayerMatchFields();
    public void savePreferences(PreferencesModel preferences);
    public PreferencesModel getPreferences();
    /**
     * Kept apart from exit() and exitWithFailure() so an implementation can tell leaving at the
     * start screen from a normal or a failed exit.
     */
    public void exitAtStartGameScreen();
    public void exit();
    public void exitWithFailure();
    
}
