/*
 * Shows the multiplayer guide screen. start sets the layout and loads a bundled HTML page into a
 * transparent web view. It also fills the name field from stored preferences and connects the two
 * buttons. The start button writes the checkbox state and the trimmed name into that same
 * preferences object, saves it, then raises the find-opponent event. The exit button leaves
 * through the callback. The preferences field is assigned only in start, so the start listener
 * relies on start having run first.
 */
package com.rentaro.webservice.tryclient.android.view;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.miromex.presento.control.AppEventHandler;
import com.miromex.presento.control.ViewContext;
import com.miromex.presento.control.ViewType;
import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.android.PreferencesModel;
import com.rentaro.webservice.tryclient.android.R;
import com.rentaro.webservice.tryclient.android.RentaroCallback;
import com.rentaro.webservice.tryclient.android.control.AppEventFindOpponent;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.PlayerGameData;

public final class ViewPresenterMultiplayerGuide<GD extends GameData, PGD extends PlayerGameData, PMF>
	extends ViewPresenterBase<GD, PGD, PMF> {

	private static final String GUIDE_URL = "file:///android_asset/multiplayer_guide.html";
	
	/**
	 * Loaded in start and reused by the start listener, so the listener edits the object that
	 * callback.getPreferences returned.
	 */
	private PreferencesModel preferencesModel;
	
	private final class StartButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Save preferences associated with this activity.
			final CheckBox showAgain =
					(CheckBox) activity.findViewById(R.id.show_multiplayer_guide_checkbox);
			preferencesModel.setShowMultiplayerGuide(showAgain.isChecked());

			final EditText userNameET = (EditText) activity.findViewById(R.id.user_name_et);
			// Trim surrounding blank characters from the entered name.
			preferencesModel.setUserName(userNameET.getText().toString().trim());

			callback.savePreferences(preferencesModel);

			// Raised only after savePreferences, so the new name and guide flag are already saved
			// when the find-opponent event is handled.
			appEventHandler.handleEvent(
					new AppEventFindOpponent<>(gameSession, false));
		}
	}

	private final StartButtonListener startButtonListener = new StartButtonListener();

	public ViewPresenterMultiplayerGuide(
			Activity activity,
			RentaroCallback<GD, PGD, PMF> callback,
			ResourcesCachingClient<GD, PGD, PMF> rentaroClient,
			AppEventHandler appEventHandler) {
		super(activity, callback, rentaroClient, appEventHandler);
	}

	@Override
	public void handleBackButton() {
		// ignore
	}
	
	@Override
	public boolean handleMenu(MenuItem mi) {
		// Any menu item reaching this view throws; its view type carries menu id -1 in
		// ViewTypesRentaro.
		throw new UnsupportedOperationException();
	}
	
	private final View.OnClickListener cancelButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			callback.exit();
		}
	};

	@Override
	public void start(ViewContext vc) {
		super.start(vc);
		activity.setContentView(R.layout.multiplayer_guide);
		activity.setTitle(R.string.title_view_multiplayer_guide);

		final WebView webView = (WebView) activity.findViewById(R.id.webview);
		
		/*
		 * Set the background transparent.
		 */
		webView.setBackgroundColor(0x00000000);
		
		/*
		 * Configure webview's settings.
		 */
		final WebSettings settings = webView.getSettings();
		// Loads the page afresh instead of from the web view cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.loadUrl(GUIDE_URL);

		final EditText userNameET =
				(EditText) activity.findViewById(R.id.user_name_et);

		preferencesModel = callback.getPreferences();
		userNameET.setText(preferencesModel.getUserName());

		CheckBox showAgain = (CheckBox) activity.findViewById(R.id.show_multiplayer_guide_checkbox);
		// Starts checked on every start, whatever value was stored before.
		showAgain.setChecked(true);

		final Button startButton = (Button) activity.findViewById(R.id.start_multiplayer_button);
		startButton.setOnClickListener(startButtonListener);

		Button cancelButton = (Button) activity.findViewById(R.id.exit_button);
		cancelButton.setOnClickListener(cancelButtonListener);

		// Focus starts on the start button.
		startButton.requestFocus();
	}

	@Override
	public void stop() {
		// do nothing
	}

	@Override
	public ViewType getViewType() {
		return ViewTypesRentaro.MULTIPLAYER_GUIDE.getViewType();
	}

}
