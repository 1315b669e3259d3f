/*
 * Shows game results. start launches a background task that publishes this player's results, then
 * shows local results in a web view with the continue button disabled. When the task returns a
 * game, it replaces the session's current game. A completed game shows combined results and
 * enables continue if a rematch exists. Otherwise a dialog reports that the opponent left or that
 * the wait timed out. Continue advances the round and starts the rematch game in another network
 * task. Exit quits the game and leaves.
 */
package com.rentaro.webservice.tryclient.android.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.miromex.presento.control.AppEventHandler;
import com.miromex.presento.control.ViewContext;
import com.miromex.presento.control.ViewType;
import com.miromex.presento.view.DialogDismissListener;
import com.miromex.presento.view.DialogListenerConjunction;
import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.RentaroInteractionsCoordinator;
import com.rentaro.webservice.tryclient.android.R;
import com.rentaro.webservice.tryclient.android.RentaroCallback;
import com.rentaro.webservice.tryclient.android.RentaroResultsCallback;
import com.rentaro.webservice.trydef.model.Game;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;

final class ViewPresenterShowResults<GD extends GameData, PGD extends PlayerGameData, PMF>
	extends ViewPresenterBase<GD, PGD, PMF> {

	private final RentaroResultsCallback<GD, PGD> resultsCallback;

	private final View.OnClickListener exitButtonListener =
			new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tells the coordinator this player quit the current game before the callback exits.
			coordinator.quitGame(gameSession.getCurrent(), gameSession.getPlayer().getId());
			callback.exit();
		}
	};
	
	private final View.OnClickListener continueButtonListener =
			new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startNextRound();
		}
	};

	public ViewPresenterShowResults(
			Activity activity,
			RentaroResultsCallback<GD, PGD> resultsCallback,
			RentaroCallback<GD, PGD, PMF> rentaroCallback,
			ResourcesCachingClient<GD, PGD, PMF> rentaroClient,
			AppEventHandler appEventHandler) {
		super(activity, rentaroCallback, rentaroClient, appEventHandler);
		this.resultsCallback = resultsCallback;
	}

	@Override
	public void start(ViewContext vc) {
		super.start(vc);

		// Started before the layout is set; its result comes back through
		// handlePostExecuteSuccess, which may call showResults.
		postResultsAsync();

		activity.setContentView(R.layout.post_results);

		final StringBuilder htmlBody = new StringBuilder();
		resultsCallback.appendHtmlForLocalResults(htmlBody);
		showInWebView(htmlBody);

		final Button exitButton = (Button) activity.findViewById(R.id.exit_button);
		exitButton.setOnClickListener(exitButtonListener);
		
		final Button continueButton = (Button) activity.findViewById(R.id.continue_button);
		// Stays disabled until showResults finds a rematch game id.
		continueButton.setEnabled(false);
	}

	@Override
	public ViewType getViewType() {
		return ViewTypesRentaro.SHOW_RESULTS.getViewType();
	}

	/**
	 * Rebuilds the page from combined results and shows continue only if the current game has a
	 * rematch id. With no rematch id the button is set to GONE, so it also takes no layout space.
	 */
	public void showResults() {
		final StringBuilder htmlBody = new StringBuilder();
		final Button continueButton = (Button) activity.findViewById(R.id.continue_button);
		final Game<GD, PGD> game = gameSession.getCurrent();
		if(game.hasRematchGameId()) {
			continueButton.setEnabled(true);
			continueButton.setOnClickListener(continueButtonListener);
			continueButton.setVisibility(View.VISIBLE);
		} else {
			continueButton.setVisibility(View.GONE);
		}
		resultsCallback.appendHtmlForCombinedResults(htmlBody, gameSession);
		showInWebView(htmlBody);
	}

	private void startNextRound() {
		// The rematch id is read after advanceRound, from whichever game the session then holds as
		// current.
		gameSession.advanceRound();
		asyncTask = new NetworkTaskStartGame<GD, PGD, PMF>(
				activity,
				coordinator,
				cancelNetworkCallsListener, 
				gameSession,
				callback,
				gameSession.getCurrent().getRematchGameId()).execute();
	}
	
	private final class NetworkTaskShowResults extends NetworkTaskBase<GD, PGD, PMF> {

		public NetworkTaskShowResults(
				Activity activity,
				RentaroInteractionsCoordinator<GD, PGD, PMF> coordinator,
				GameSession<GD, PGD> gameSession) {
			super(activity, coordinator, GuiMessages.RESULTS_TITLE, 
					cancelNetworkCallsListener, gameSession, ViewPresenterShowResults.this.callback);
		}

		@Override
		protected Object action(Void... voids) {
			final Game<GD, PGD> game = gameSession.getCurrent();
			// Both numbers go to publishResults unchanged; the returned game is passed on to
			// handlePostExecuteSuccess.
			return coordinator.publishResults(game, gameSession.getPlayer(), 1000, 60);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void showNetworkErrorScreen(String message) {
			// The dialog's click both dismisses it and quits the current game for this player.
			ReusableViews.showMessage(
					activity,
					message,
					new DialogListenerConjunction(
							DialogDismissListener.INSTANCE,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											coordinator.quitGame(
													gameSession.getCurrent(),
													gameSession.getPlayer().getId());
										}}));
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void handlePostExecuteSuccess(Object result) {
			final Game<GD, PGD> game = (Game<GD, PGD>) result;
			// The returned game is stored even when it is not completed, so later quit calls act
			// on it.
			gameSession.setCurrent(game);
			// A completed game shows combined results. Otherwise, if isExitedByAll holds for this
			// player's id, the opponent-left message appears. Any other state is reported as a
			// results timeout.
			if (game.isCompleted()) {
				showResults();
			} else if (game.isExitedByAll(gameSession.getPlayer().getId())) {
				showNetworkErrorScreen(GuiMessages.OPPONENT_LEFT_GAME);
			} else {
				showNetworkErrorScreen(GuiMessages.RESULTS_TIMEOUT);
			}
		}
	}

	private void postResultsAsync() {
		// Stored in asyncTask, the same field the start-game task uses, so it holds only the
		// latest task.
		asyncTask = new NetworkTaskShowResults(activity, coordinator, gameSession).execute();
	}
}
