/*
 * Produces Gson builders for the two ends of the wire. Both share one base setup: Gson's version
 * set to 1.0, maps with structured keys written as arrays of key-value pairs, and adapters for Id
 * and MetaData. The client builder turns game data objects into embedded JSON strings, while the
 * server builder keeps them as opaque strings.
 */
package com.rentaro.webservice.trydef.gson;

import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.MetaData;
import com.google.greaze.definition.rest.MetaDataBase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rentaro.webservice.trydef.RentaroService;
import com.rentaro.webservice.trydef.model.GameDataOpaque;
import com.rentaro.webservice.trydef.model.PlayerGameDataOpaque;
import com.rentaro.webservice.trydef.model.RentaroTypes;

public final class GsonFactory {

	private static GsonBuilder createGsonBuilder () {
		return new GsonBuilder()
			.setVersion(RentaroService.CURRENT_VERSION)
			.enableComplexMapKeySerialization()
			.registerTypeAdapter(Id.class, new Id.GsonTypeAdapter())
			.registerTypeAdapter(MetaData.class, new MetaDataBase.GsonTypeAdapter())
		;
	}		
	
	public static GsonBuilder createClientSideGsonBuilder(RentaroTypes rentaroTypes) {
		// Built from the base alone, without the stringifier, so the stringifier's inner toJson
		// and fromJson calls do not reach the stringifier again and recurse.
		Gson gsonTemp = createGsonBuilder().create();
		
		// Game data is carried as a JSON string inside the outer JSON.
		return createGsonBuilder()
			.registerTypeAdapter(rentaroTypes.getPlayerGameDataType(), new GsonTypeAdapterStringifier<>(gsonTemp))
			.registerTypeAdapter(rentaroTypes.getGameDataType(), new GsonTypeAdapterStringifier<>(gsonTemp))
		;
	}
	
	public static GsonBuilder createServerSideGsonBuilder() {
		return createGsonBuilder()
			.registerTypeAdapter(GameDataOpaque.class, new GameDataOpaque.GsonTypeAdapter())
			.registerTypeAdapter(PlayerGameDataOpaque.class, new PlayerGameDataOpaque.GsonTypeAdapter())
		;
	}
	
}
