/*
 * Searches for opponents as soon as the screen starts, and again whenever the find-new-partner
 * button is pressed. Each search runs an inner network task that passes the session player through
 * coordinator.updatePlayer and stores the returned player in the session. The task then asks for
 * the callback's number of opponents. If enough are found, they are saved to the session and an
 * AppEventConfirmGame is raised with it; otherwise the no-opponents dialog is shown. Each new
 * search replaces asyncTask, so only the latest task is cancelled by stop or by cancelling its
 * progress dialog.
 */
package com.rentaro.webservice.tryclient.android.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.miromex.presento.control.AppEventHandler;
import com.miromex.presento.control.ViewContext;
import com.miromex.presento.control.ViewType;
import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.RentaroInteractionsCoordinator;
import com.rentaro.webservice.tryclient.android.R;
import com.rentaro.webservice.tryclient.android.RentaroCallback;
import com.rentaro.webservice.tryclient.android.control.AppEventConfirmGame;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameData;

import java.util.List;

final class ViewPresenterFindOpponents
<
	GD extends GameData,
	PGD extends PlayerGameData,
	PMF
>
	extends ViewPresenterBase<GD, PGD, PMF>
{
  private final View.OnClickListener exitButtonListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      callback.exit();
    }
  };
  
  private final View.OnClickListener findNewPartnerListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    	searchOpponentAsync();
    }
  };

	/**
	 * An inner class, so it can reuse the presenter's activity, callback and cancel listener.
	 */
	private final class NetworkTaskFindOpponents
		extends NetworkTaskBase
		<
			GD,
			PGD,
			PMF
		>
  {
		public NetworkTaskFindOpponents(
				RentaroInteractionsCoordinator<GD, PGD, PMF> coordinator,
				GameSession<GD, PGD> gameSession) {
			// Reads cancelNetworkPlayListener while being constructed; this happens only when a
			// search starts, after the presenter's own fields are initialised.
			super(
					ViewPresenterFindOpponents.this.activity,
					coordinator,
					"Finding Opponents",
					ViewPresenterFindOpponents.this.cancelNetworkPlayListener,
					gameSession,
					ViewPresenterFindOpponents.this.callback);
		}

		@Override
		protected Object action(Void... params) {
			Player<PGD> player = gameSession.getPlayer();
      player = coordinator.updatePlayer(player);
      gameSession.setPlayer(player);
	    // Passes a 1000 ms wait and 10 retries to findOpponents.
	    return coordinator.findOpponents(
	    		player,
	        callback.getNumOpponents(),
	        callback.getPlayerMatchFields(),
	        1000L,
	        10);
		}

    @SuppressWarnings("unchecked")
    @Override
		protected void handlePostExecuteSuccess(Object result) {
	    List<Player<PGD>> opponents = (List<Player<PGD>>) result;
	    // Fewer results than requested counts as failure: asking for 2 and getting 1 shows the
	    // no-opponents dialog, while getting 2 or more continues.
	    if (callback.getNumOpponents() > opponents.size()) {
        showNetworkErrorScreen(GuiMessages.OPPONENTS_NOT_FOUND);
	    } else {
	      gameSession.setOpponents(opponents);
	      appEventHandler.handleEvent(new AppEventConfirmGame
	      <
	      	GD,
	      	PGD>(gameSession));
	    }
    }
	}

  private final DialogInterface.OnCancelListener cancelNetworkPlayListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface di) {
			cancelPendingWebServiceCalls();
		}
	};

  public ViewPresenterFindOpponents(
  		Activity activity,
  		RentaroCallback<GD, PGD, PMF> callback,
  		ResourcesCachingClient<GD, PGD, PMF> rentaroClient,
  		AppEventHandler appEventHandler) {
    super(activity, callback, rentaroClient, appEventHandler);
  }

  @Override
  public void start(ViewContext context) {
  	super.start(context);
    // Starts the first search right away; super.start must already have set coordinator and
    // gameSession, which the task captures.
    searchOpponentAsync();
    
    activity.setContentView(R.layout.find_opponent);

    Button exitButton = (Button) activity.findViewById(R.id.dismiss_button);
    exitButton.setOnClickListener(exitButtonListener);

    Button findNewPartnerButton =
      (Button) activity.findViewById(R.id.find_new_partner_button);
    findNewPartnerButton.setOnClickListener(findNewPartnerListener);
  }
  
  private void searchOpponentAsync() {
  	asyncTask = new NetworkTaskFindOpponents(coordinator, gameSession).execute();
  }

  @Override
  public ViewType getViewType() {
    return ViewTypesRentaro.FIND_OPPONENTS.getViewType();
  }
}
