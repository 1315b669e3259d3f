/*
 * Nests a value as JSON text inside an outer JSON document. serialize renders the value with the
 * wrapped Gson and stores the result as a string primitive; deserialize reads that string back and
 * parses it as the type Gson asks for.
 */
package com.rentaro.webservice.trydef.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class GsonTypeAdapterStringifier<T> implements JsonSerializer<T>, JsonDeserializer<T> {
	
	private final Gson gson;
	
	public GsonTypeAdapterStringifier(Gson gson) {
		this.gson = gson;
	}

	@Override
	public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
		// An object {"a":1} becomes the string "{\"a\":1}".
		String data = gson.toJson(src, typeOfSrc);
		return new JsonPrimitive(data);
	}

	@Override
	public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		String data = json.getAsString();
		return gson.fromJson(data, typeOfT);
	}
	
}
