/*
 * Runs one blocking server call off the UI thread while a cancellable progress dialog is shown,
 * then handles the outcome back on the UI thread. Subclasses override action to make the call and
 * handlePostExecuteSuccess to use its result. A WebServiceSystemException thrown by action is
 * returned as the result instead of being thrown. onPostExecute then turns that exception into an
 * error dialog whose Ok button calls callback.exitWithFailure(). The progress dialog field is
 * shared by onPreExecute, onCancelled and onPostExecute, and cancelling the dialog runs the
 * listener the caller supplied.
 */
package com.rentaro.webservice.tryclient.android.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.miromex.presento.view.DialogDismissListener;
import com.miromex.presento.view.DialogListenerConjunction;
import com.google.greaze.definition.ErrorReason;
import com.google.greaze.definition.WebServiceSystemException;
import com.rentaro.webservice.tryclient.RentaroInteractionsCoordinator;
import com.rentaro.webservice.tryclient.android.RentaroCallback;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.PlayerGameData;
import com.rentaro.webservice.trydef.model.RentaroErrorReason;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class NetworkTaskBase
<
	GD extends GameData,
	PGD extends PlayerGameData,
	PMF
>
  extends AsyncTask<Void, Void, Object>
{
	private static final Logger log = Logger.getLogger("Network");
	private final Activity activity;
	protected final RentaroInteractionsCoordinator<GD, PGD, PMF> coordinator;
  private final String progressDialogTitle;
  private final DialogInterface.OnCancelListener onCancelListener;
  /**
   * Set in onPreExecute and reset to null once dismissed, so a second dismiss call does nothing.
   */
  private ProgressDialog pd;
  protected final GameSession<GD, PGD> gameSession;
  protected final RentaroCallback<GD, PGD, PMF> callback;

	public NetworkTaskBase(
			Activity activity,
			RentaroInteractionsCoordinator<GD, PGD, PMF> coordinator,
			String progressDialogTitle,
			DialogInterface.OnCancelListener onCancelListener,
			GameSession<GD, PGD> gameSession,
			RentaroCallback<GD, PGD, PMF> callback) {
		this.activity = activity;
		this.coordinator = coordinator;
		this.progressDialogTitle = progressDialogTitle;
		this.onCancelListener = onCancelListener;
		this.gameSession = gameSession;
		this.callback = callback;
	}
  
  @Override
  protected void onPreExecute() {
    // Cancelling this dialog, for example with the back key, invokes onCancelListener, which the
    // presenters use to cancel this task.
    pd = ProgressDialog.show(
    		activity,
        progressDialogTitle,
        "Contacting Server...",
        /* indeterminate = */ true,
        /* cancellable = */ true,
        onCancelListener);
  }

	@Override
  protected Object doInBackground(Void... params) {
	  Object o;
	  try {
	    // Only WebServiceSystemException is caught; it becomes the task result so the UI thread
	    // can report it, while any other exception escapes doInBackground.
	    o = action(params);
    } catch (WebServiceSystemException e) {
      o = e;
    }
    return o;
  }

	/**
	 * The default makes no call and yields null, which onPostExecute passes to
	 * handlePostExecuteSuccess as a success.
	 */
	protected Object action(Void... params) {
		return null;
	}

	@Override
  protected void onCancelled() {
    dismissProgressDialog();
  }

  protected void dismissProgressDialog() {
    if (pd != null && pd.isShowing()) {
      pd.dismiss();
      pd = null;
    }
  }

  protected void showNetworkErrorScreen(WebServiceSystemException wsse) {
  	String errorMessage;
    ErrorReason reason = wsse.getReason();
  	RentaroErrorReason rentaroReason = RentaroErrorReason.getRentaroErrorReason(wsse);
  	// Order matters: a server message to the user wins even when the Rentaro reason is
  	// INVALID_GAME, and only after that are the corrupted-game, retryable and all other reasons
  	// checked.
  	if (reason == ErrorReason.SERVER_MESSAGE_TO_USER) {
  		errorMessage = wsse.getLocalizedMessage();
  	} else if (RentaroErrorReason.INVALID_GAME == rentaroReason) {
  		errorMessage = "Error: corrupted game. Abandoning. Try Again";
  	} else if (reason.isRetryableError()) {
  		errorMessage = "Network Error: Try Again!";
  	} else {
  		errorMessage = "Unexpected error: " + reason.getResponseCode() + " " + reason + ". " +
  				"Please upgrade your application to the latest version and try again.";
  	}
  	showNetworkErrorScreen(errorMessage);
  	log.log(Level.WARNING, errorMessage, wsse);
  }
      
  protected void showNetworkErrorScreen(String errorMessage) {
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
	protected void onPostExecute(Object result) {
		// Results of a cancelled task are dropped here; onCancelled dismisses the dialog for that
		// case.
		if (!isCancelled()) {
	    dismissProgressDialog();
			if (result instanceof WebServiceSystemException) {
			  showNetworkErrorScreen((WebServiceSystemException) result);
			} else {
				handlePostExecuteSuccess(result);
			}
		}
	}

	protected void handlePostExecuteSuccess(Object result) {

	}
}
