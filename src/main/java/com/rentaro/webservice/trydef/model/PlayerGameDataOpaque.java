/*
 * Wraps per-player game data as a string that is passed along without being parsed. Equality and
 * hashing depend only on that string, and getDisplayableHtml returns an empty string. The nested
 * Gson adapter maps the value to and from a JSON string primitive, and GsonFactory's server-side
 * builder registers it.
 */
package com.rentaro.webservice.trydef.model;

import com.google.greaze.definition.internal.utils.GreazeStrings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Holds a PlayerGameData as an opaque string, so that it is marshalled as a
 * plain string element rather than as a nested object.
 */
public final class PlayerGameDataOpaque implements PlayerGameData, Serializable {

	private static final long serialVersionUID = 713365076839587662L;
	
	private final String gameDataAsString;

    public PlayerGameDataOpaque(String gameDataAsString) {
        this.gameDataAsString = gameDataAsString;
    }

    public String getGameDataAsString() {
		return gameDataAsString;
	}
    
    @Override
	public String getDisplayableHtml() {
		return "";
	}

	@Override
	public int hashCode() {
        // The constant 31 is used as the hash of a null string.
        return (gameDataAsString == null) ? 31 : gameDataAsString.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Equality requires exactly this class, so a GameDataOpaque holding the same text is not
		// equal.
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		} else {
			PlayerGameDataOpaque other = (PlayerGameDataOpaque) obj;
			return GreazeStrings.equals(gameDataAsString, other.gameDataAsString);
		}
	}
	
	@Override
	public String toString() {
		return gameDataAsString;
	}
	
    public static final class GsonTypeAdapter
    		implements JsonSerializer<PlayerGameDataOpaque>, JsonDeserializer<PlayerGameDataOpaque> {

		@Override
		public JsonElement serialize(PlayerGameDataOpaque src, Type typeOfSrc, JsonSerializationContext context) {
			String dataAsString = src.getGameDataAsString();
			// Writes JSON null when the wrapped string is null.
			return (dataAsString == null) ? JsonNull.INSTANCE : new JsonPrimitive(dataAsString);
		}

		@Override
		public PlayerGameDataOpaque deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			// Any primitive is accepted as text, so true becomes "true"; a member that is an
			// object makes getAsString throw.
			String dataAsString = json.getAsString();
			return new PlayerGameDataOpaque(dataAsString);
		}
		
	}
    
}
