/*
 * Builds the REST call specs for the game and player resources, each from a ServicePaths call path
 * and a type from the given RentaroTypes, with the shared web context spec. Both specs are built
 * once in the constructor, and the getters return those same instances.
 */
package com.rentaro.webservice.trydef;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.rest.RestCallSpec;
import com.rentaro.webservice.trydef.model.ServicePaths;
import com.rentaro.webservice.trydef.model.RentaroTypes;
import com.rentaro.webservice.trydef.model.TypedKeysRentaro;

/**
 * RESTful service definition for <b>Rentaro</b>.
 */
public final class RentaroService {
	
	public static final String RESOURCE_PREFIX = "/resource";
	
	public static final String RENTARO_RELATIVE_PATH = "/trymphwebservice";
	
	/**
	 * The double goes into the call specs and the string into getFullCallPathString, so the two
	 * must change together.
	 */
	public static final double CURRENT_VERSION = 1.0;
	public static final String CURRENT_VERSION_STR = "1.0";
	
	/**
	 * Puts the resource root and version string in front of the service path, so "/p" gives
	 * "/resource/1.0/p"; no slash is added before servicePath, so it should start with one.
	 */
	public static String getFullCallPathString(String servicePath) {
		return RESOURCE_PREFIX + "/" + CURRENT_VERSION_STR + servicePath;
	}

	private final RentaroTypes rentaroTypes;
	
	private final RestCallSpec gameSpec;
	private final RestCallSpec playerSpec;
	
	public RentaroService(RentaroTypes rentaroTypes) {
		this.rentaroTypes = rentaroTypes;
		
		CallPath gameCallPath = ServicePaths.GAME.getCallPath();
		gameSpec = new RestCallSpec.Builder(gameCallPath, rentaroTypes.getGameType())
			.setVersion(CURRENT_VERSION)
			.setWebContextSpec(TypedKeysRentaro.WEB_CONTEXT_SPEC)
			.build();

		CallPath playerCallPath = ServicePaths.PLAYER.getCallPath();
		playerSpec = new RestCallSpec.Builder(playerCallPath, rentaroTypes.getPlayerType())
			.setVersion(CURRENT_VERSION)
			.setWebContextSpec(TypedKeysRentaro.WEB_CONTEXT_SPEC)
			.build();
	}
	
	public RestCallSpec getRestCallSpecGame() {
		return gameSpec;
	}
	
	public RestCallSpec getRestCallSpecPlayer() {
		return playerSpec;
	}
	
	public RentaroTypes getRentaroTypes() {
		return rentaroTypes;
	}
	
}
