/*
 * Shared base for the multiplayer screens. start reads the game session and a required non-empty
 * game key from the view context and builds a RentaroInteractionsCoordinator from them. Subclasses
 * must therefore call super.start before using coordinator or gameSession. Each subclass keeps its
 * current network task in asyncTask, and both stop and the progress-dialog cancel listener cancel
 * that task. The back button and the menu are left unhandled, and showInWebView renders an HTML
 * fragment into the layout's webview.
 */
package com.rentaro.webservice.tryclient.android.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miromex.presento.control.AppEventHandler;
import com.miromex.presento.control.ViewContext;
import com.miromex.presento.control.ViewPresenter;
import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.internal.utils.GreazeStrings;
import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.RentaroInteractionsCoordinator;
import com.rentaro.webservice.tryclient.android.R;
import com.rentaro.webservice.tryclient.android.RentaroCallback;
import com.rentaro.webservice.tryclient.android.control.ViewContextKeysRentaro;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;

abstract class ViewPresenterBase
<
	GD extends GameData,
	PGD extends PlayerGameData,
	PMF
>
	implements ViewPresenter
{
  protected final Activity activity;
  protected final ResourcesCachingClient<GD, PGD, PMF> rentaroClient;
  protected final AppEventHandler appEventHandler;
  protected RentaroInteractionsCoordinator<GD, PGD, PMF> coordinator;
  protected GameSession<GD, PGD> gameSession;
  /**
   * Handed to network tasks as the cancel listener for their progress dialog.
   */
  protected final DialogInterface.OnCancelListener cancelNetworkCallsListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface di) {
			cancelPendingWebServiceCalls();
		}
	};
	protected final RentaroCallback<GD, PGD, PMF> callback;
	protected AsyncTask<Void, Void, Object> asyncTask;

  public ViewPresenterBase(
  		Activity activity,
  		RentaroCallback<GD, PGD, PMF> callback,
  		ResourcesCachingClient<GD, PGD, PMF> rentaroClient,
  		AppEventHandler appEventHandler) {
    this.activity = activity;
    this.callback = callback;
    this.rentaroClient = rentaroClient;
    this.appEventHandler = appEventHandler;
  }

  /**
   * cancel(true) also interrupts the background thread if it is running; a task that is absent or
   * already cancelled is skipped.
   */
  protected void cancelPendingWebServiceCalls() {
  	if (asyncTask != null && !asyncTask.isCancelled()) {
  		asyncTask.cancel(true);
  	}
  }

	@Override
	public void start(ViewContext context) {
		gameSession = context.get(ViewContextKeysRentaro.GAME_SESSION_KEY);
		final String gameKey = context.get(ViewContextKeysRentaro.GAME_KEY_KEY);
		// An empty game key fails this check before any coordinator is created.
		GreazePreconditions.checkArgument(!GreazeStrings.isEmpty(gameKey));
		coordinator = RentaroInteractionsCoordinator.create(gameKey, rentaroClient);
	}

	@Override
	public void stop() {
		cancelPendingWebServiceCalls();
	}

	@Override
	public void handleBackButton() {
		// do nothing
	}

	@Override
	public boolean handleMenu(MenuItem item) {
		return false; // not handled
	}

  protected void showInWebView(StringBuilder htmlBody) {
    // Appends the closing tags to the caller's builder, so this call changes the builder itself.
    String html = "<html><body>" + htmlBody.append("</body></html>");
    WebView webView = (WebView) activity.findViewById(R.id.webview);
    webView.setBackgroundColor(0); // transparent
    // No caching.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.loadData(html, "text/html", "en_US");
  }
}
