/*
 * Shows the first opponent found in the game session and lets the user start the game or exit.
 * start renders the opponent's name and game-data HTML in the webview and wires the start and exit
 * buttons. Pressing start launches NetworkTaskStartGame with this presenter's coordinator, session
 * and cancel listener. When there are no opponents, start shows only an error dialog whose Ok
 * button calls callback.exitWithFailure(), and the buttons are left unwired.
 */
package com.rentaro.webservice.tryclient.android.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.miromex.presento.control.AppEventHandler;
import com.miromex.presento.control.ViewContext;
import com.miromex.presento.control.ViewType;
import com.miromex.presento.view.DialogDismissListener;
import com.miromex.presento.view.DialogListenerConjunction;
import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.android.R;
import com.rentaro.webservice.tryclient.android.RentaroCallback;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameData;

import java.util.List;

final class ViewPresenterConfirmGame
<
	GD extends GameData,
	PGD extends PlayerGameData,
	PMF
>
  extends ViewPresenterBase
  <
  	GD,
  	PGD,
  	PMF
  >
{

  /**
   * Used as a relative HTML font size, rendered as size="+2".
   */
  private static final int SCREEN_ELEMENT_FONT_SIZE = 2;

  private final View.OnClickListener exitButtonListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      callback.exit();
    }
  };
  
  private final View.OnClickListener startGameListener = new View.OnClickListener() {
  	@Override
  	public void onClick(View v) {
  		// Kept in asyncTask so that stop, or cancelling the progress dialog, can cancel it; no
  		// game id is passed.
  		asyncTask = new NetworkTaskStartGame
		  <
		  	GD,
		  	PGD,
		  	PMF
		  >(
					activity,
					coordinator,
		  		cancelNetworkCallsListener,
		  		gameSession,
		  		callback,
		  		null/*gameId*/).execute();
  	}

  };

  public ViewPresenterConfirmGame(
  		Activity activity,
  		RentaroCallback<GD, PGD, PMF> callback,
  		ResourcesCachingClient<GD, PGD, PMF> rentaroClient,
  		AppEventHandler appEventHandler) {
    super(activity, callback, rentaroClient, appEventHandler);
  }

  @Override
  public void start(ViewContext context) {
    // Must run first, because it sets the gameSession and coordinator used below.
    super.start(context);
    
    activity.setContentView(R.layout.confirm_game);

    StringBuilder sb = new StringBuilder();
    List<Player<PGD>> opponents = gameSession.getOpponents();
    if (opponents.isEmpty()) {
      showNetworkErrorScreen(GuiMessages.OPPONENTS_NOT_FOUND);
      return;
    }

    // Only the first opponent is displayed, even when the session holds several.
    Player<PGD> opponent = opponents.get(0);
    sb.append("<font size=\"+").append(SCREEN_ELEMENT_FONT_SIZE).append("\" color=\"blue\">");
    sb.append("Found Opponent<br>");
    sb.append("</font>");
    sb.append("<font color=\"black\" size=\"+").append(SCREEN_ELEMENT_FONT_SIZE).append("\">");
    // The screen name is HTML-escaped, and String.valueOf turns a null name into "null"; the game
    // data's displayable HTML is inserted as markup without escaping.
    sb.append("<br>Name: ").append(TextUtils.htmlEncode(String.valueOf(opponent.getScreenName()))).append("<br>");
    sb.append(opponent.getGameData().getDisplayableHtml());
    sb.append("</font>");
    showInWebView(sb);

    // Buttons are looked up after setContentView, since findViewById searches the current content
    // view.
    Button startGameButton = (Button) activity.findViewById(R.id.start_button);
    startGameButton.setOnClickListener(startGameListener);

    Button exitButton = (Button) activity.findViewById(R.id.exit_button);
    exitButton.setOnClickListener(exitButtonListener);
  }
  
  /**
   * Same dialog behaviour as the string version in NetworkTaskBase: pressing Ok calls
   * callback.exitWithFailure().
   */
  private void showNetworkErrorScreen(String errorMessage) {
  	ReusableViews.showMessage(activity, errorMessage, new DialogListenerConjunction(
    		DialogDismissListener.INSTANCE,
    		new DialogInterface.OnClickListener() {						
					@Override
					public void onClick(DialogInterface dialog, int which) {								
						callback.exitWithFailure();
					}
				}
    ));
  }  

  @Override
  public ViewType getViewType() {
    return ViewTypesRentaro.CONFIRM_GAME.getViewType();
  }
}
