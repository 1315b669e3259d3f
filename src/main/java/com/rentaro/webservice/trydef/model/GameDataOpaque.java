/*
 * Carries game data as a raw string that this side never parses. Equality and hash code follow
 * that string, and the display HTML is always empty. The nested Gson adapter writes the string as
 * a JSON string and reads it back unchanged.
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
 * Holds a GameData as an opaque string. Used for marshalling back and forth
 * over the network.
 * 
 * The receiving end is supposed to understand this representation, and
 * should be able to turn it back into a GameData, parse it as necessary.
 */
public final class GameDataOpaque implements GameData, Serializable {

	private static final long serialVersionUID = -7787942992840391366L;

	private final String gameDataAsString;

    public GameDataOpaque(String gameDataAsString) {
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
        // A null string hashes to the constant 31.
        return (gameDataAsString == null) ? 31 : gameDataAsString.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Only an object of exactly this class can be equal, and such instances compare by their
		// strings.
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		} else {
			GameDataOpaque other = (GameDataOpaque) obj;
			return GreazeStrings.equals(gameDataAsString, other.gameDataAsString);
		}
	}
	
	@Override
	public String toString() {
		// Returns the raw string, which may be null.
		return gameDataAsString;
	}
	
    public static final class GsonTypeAdapter
    		implements JsonSerializer<GameDataOpaque>, JsonDeserializer<GameDataOpaque> {

		@Override
		public JsonElement serialize(GameDataOpaque src, Type typeOfSrc, JsonSerializationContext context) {
			String dataAsString = src.getGameDataAsString();
			// A null string is written as JSON null instead of a string.
			return (dataAsString == null) ? JsonNull.INSTANCE : new JsonPrimitive(dataAsString);
		}

		@Override
		public GameDataOpaque deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			// getAsString takes a JSON string's text, and a number such as 12 becomes "12"; a
			// member that is an object makes it throw.
			String dataAsString = json.getAsString();
			return new GameDataOpaque(dataAsString);
		}
		
	}
    
}
