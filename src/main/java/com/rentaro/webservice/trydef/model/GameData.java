package com.rentaro.webservice.trydef.model;

/**
 * Per-player game state held by Game, keyed by player id value.
 */
public interface GameData
{

	/**
	 * Returns a HTML fragment for display.
	 * 
	 * @return a HTML fragment to be inserted to .innerHTML.
	 */
	public String getDisplayableHtml();
	
}
