/*
 * Lists the Rentaro views, each with one ViewType built when the enum loads. -1 and null fill the
 * unset menu, help and title values.
 */
package com.rentaro.webservice.tryclient.android.view;

import com.miromex.presento.control.ViewType;
import com.rentaro.webservice.tryclient.android.R;

public enum ViewTypesRentaro {
	/**
	 * The name string is FIND_OPPONENT, singular, unlike the constant.
	 */
	FIND_OPPONENTS("FIND_OPPONENT", R.menu.find_opponent, "help_find_opponent.html", -1, -1),
	CONFIRM_GAME("CONFIRM_GAME", R.menu.confirm_game, "help_confirm_game.html", -1, -1),
	SHOW_RESULTS("SHOW_RESULTS", R.menu.show_results, "help_show_results.html", -1, -1),
	MULTIPLAYER_GUIDE("MULTIPLAYER_GUIDE", -1, null, -1, -1);

	private final ViewType viewType;
	
	private ViewTypesRentaro(String name, int menuId, 
			String helpUrl, int helpDialogTitle, int title) {
		this.viewType = new ViewTypeImpl(name, menuId, helpUrl, helpDialogTitle, title);
	}
	
	public ViewType getViewType() {
		return viewType;
	}
}
