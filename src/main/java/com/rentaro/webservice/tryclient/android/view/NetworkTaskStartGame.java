/*
 * Asks the coordinator to start a game for the session's player and opponents, passing a 500 ms
 * wait and 20 retries. It then stores the returned game in the session and either starts play or
 * reports a join timeout.
 */
package com.rentaro.webservice.tryclient.android.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.greaze.definition.rest.Id;
import com.rentaro.webservice.tryclient.RentaroInteractionsCoordinator;
import com.rentaro.webservice.tryclient.android.RentaroCallback;
import com.rentaro.webservice.trydef.model.Game;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;

final class NetworkTaskStartGame
<
	GD extends GameData,
	PGD extends PlayerGameData,
	PMF
>
  extends NetworkTaskBase<GD, PGD, PMF>
{
	private final Id<Game<GD, PGD>> gameId;
	
	public NetworkTaskStartGame(
			Activity activity,
			RentaroInteractionsCoordinator<GD, PGD, PMF> coordinator,
			DialogInterface.OnCancelListener cancelNetworkCallsListener,
			GameSession<GD, PGD> gameSession,
			RentaroCallback<GD, PGD, PMF> callback,
			Id<Game<GD, PGD>> gameId) {
		super(activity, coordinator, "Waiting for the opponent to join...",
				cancelNetworkCallsListener, gameSession, callback);
		this.gameId = gameId;
	}

	@Override
	protected Object action(Void... params) {
	  return coordinator.startGame(	
	  		gameId,
	  		callback.createGame(),
		    gameSession.getPlayer(),
		    gameSession.getOpponents(),
		    500L/*waitMillis*/,
		    20/*numRetries*/);
	}
	
	@Override
	protected void handlePostExecuteSuccess(Object result) {
		@SuppressWarnings("unchecked")
		Game<GD, PGD> game = (Game<GD, PGD>) result;		
		// The game is stored in the session even when the join check below fails.
		gameSession.setCurrent(game);
    // Play needs more joins than there are opponents: with one opponent, a joined count of 1 shows
    // the timeout message and a count of 2 calls callback.startGame().
    if (game.getJoinedCount() <= callback.getNumOpponents()) {
    	showNetworkErrorScreen("Timed out while waiting for the opponent to join!");
    } else {
    	callback.startGame();
    }
	}
}
