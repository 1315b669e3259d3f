package com.rentaro.webservice.tryclient.android.view;

import com.miromex.presento.control.ViewType;

/**
 * Immutable ViewType whose name, menu id, help page and title resources are fixed at construction.
 * getId returns the instance itself, so a view type is identified by object identity.
 */
public final class ViewTypeImpl implements ViewType {

	private final String name;
	private final String helpUrl;
	private final int menuId;
	private final int titleRes;
	private final int helpDialogTitleRes;
	
	/**
	 * Argument order differs from field order: menuId comes before helpUrl, and the help dialog
	 * title comes before the title.
	 */
	public ViewTypeImpl(String name, int menuId, String helpUrl, 
			int helpDialogTitle, int title) {
		this.name = name;
		this.menuId = menuId;
		this.helpUrl = helpUrl;
		this.helpDialogTitleRes = helpDialogTitle;
		this.titleRes = title;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public ViewType getId() {
		return this;
	}

	@Override
	public int getMenuId() {
		return menuId;
	}

	@Override
	public String getHelpUrl() {
		return helpUrl;
	}

	@Override
	public int getHelpDialogTitle() {
		return helpDialogTitleRes;
	}

	@Override
	public int getTitle() {
		return titleRes;
	}


}
