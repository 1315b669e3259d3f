package com.rentaro.webservice.trydef.model;

/**
 * Data attached to a Player, held in its gameData field.
 */
public interface PlayerGameData
{

	/**
	 * Returns a HTML fragment for display.
	 * 
	 * @return a HTML fragment to be inserted to .innerHTML.
	 */
	public String getDisplayableHtml();
	
}
