package com.rentaro.webservice.tryclient.android;

import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;

/**
 * 
* @interface RentaroResultsCallback
* @description All of these callbacks are optimal.  An implementation of
*				this class can be passed to the tool in order to give it control
*				of any of the callbacks that create a post-game results screen.
 */
public interface RentaroResultsCallback<
GD extends GameData, PGD extends PlayerGameData> {

	/**
	 * Both methods append to the caller's builder rather than return text, so all results HTML
	 * accumulates in one StringBuilder.
	 */
	public void appendHtmlForLocalResults(StringBuilder html);
	/**
	 * Receives the session so the HTML can cover every player's data, not only local results.
	 */
	public void appendHtmlForCombinedResults(StringBuilder html, GameSession<GD, PGD> gameSession);
	
}
