package com.rentaro.webservice.tryclient.android.view;

import android.app.Activity;

import com.miromex.presento.control.AppEventHandler;
import com.miromex.presento.control.ViewContext;
import com.miromex.presento.control.ViewController;
import com.miromex.presento.control.ViewCreator;
import com.miromex.presento.control.ViewPresenter;
import com.miromex.presento.control.ViewType;
import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.android.RentaroCallback;
import com.rentaro.webservice.tryclient.android.RentaroResultsCallback;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.PlayerGameData;

public final class ViewCreatorRentaro
<
	GD extends GameData,
	PGD extends PlayerGameData,
	PMF
>
  implements ViewCreator
{
  private final Activity activity;
  private final ResourcesCachingClient<GD, PGD, PMF> rentaroClient;
  private AppEventHandler appEventHandler;
	private RentaroCallback<GD, PGD, PMF> rentaroCallback;
	private RentaroResultsCallback<GD, PGD> resultsCallback;

  public ViewCreatorRentaro(
  		Activity activity,
  		ResourcesCachingClient<GD, PGD, PMF> rentaroClient) {
    this.activity = activity;
    this.rentaroClient = rentaroClient;
  }

  @Override
  public void init(ViewController controller) {
  }

  /**
   * Needed to set the event handler that should be used by the created views.
   * Must be called before {@link #getView(ViewType, ViewContext)}.
   */
  public void init(AppEventHandler eventHandler) {
    this.appEventHandler = eventHandler;
  }

  /**
   * Needed to set the Callback that should be used by the created views.
   * Must be called before {@link #getView(ViewType, ViewContext)}.
   */
  public void setCallback(RentaroCallback<GD, PGD, PMF> rentaroCallback) {
  	this.rentaroCallback = rentaroCallback;
  }

  /**
   * Needed to set the Result Callback that should be used by the result views.
   * Must be called before {@link #getView(ViewType, ViewContext)}.
   */
  public void setResultsCallback(RentaroResultsCallback<GD, PGD> resultsCallback) {
    this.resultsCallback = resultsCallback;
  }

  @Override
  public ViewPresenter getView(ViewType view, ViewContext context) {

    if (ViewTypesRentaro.FIND_OPPONENTS.getViewType().equals(view)) {
      return new ViewPresenterFindOpponents
      <
      	GD,
      	PGD,
      	PMF
      >(activity, rentaroCallback, rentaroClient, appEventHandler);
    } else if (ViewTypesRentaro.MULTIPLAYER_GUIDE.getViewType().equals(view)) {
      return new ViewPresenterMultiplayerGuide
      <
      	GD,
      	PGD,
      	PMF
      >(activity, rentaroCallback, rentaroClient, appEventHandler);
    } else if (ViewTypesRentaro.CONFIRM_GAME.getViewType().equals(view)) {
      return new ViewPresenterConfirmGame
      <
      	GD,
      	PGD,
      	PMF
      >(activity, rentaroCallback, rentaroClient, appEventHandler);
    } else if (ViewTypesRentaro.SHOW_RESULTS.getViewType().equals(view)) {
      return new ViewPresenterShowResults
      <
      	GD,
      	PGD,
      	PMF
      >(
          activity, resultsCallback, rentaroCallback, rentaroClient, appEventHandler);
    } else {
      return null;
    }
  }
}
