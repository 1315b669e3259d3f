/*
 * Helpers for hand-written deserializers that read one member of a JSON object, returning null
 * when the member is absent.
 */
package com.rentaro.webservice.trydef.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class GsonUtils {

	public static String getMemberAsString(JsonObject root, String memberName) {
		JsonElement jsonElement = root.get(memberName);
		// A member stored as JSON null or as an object makes getAsString throw.
		return jsonElement == null ? null : jsonElement.getAsString();
	}

	public static <T> T deserializeMember(JsonDeserializationContext context, JsonObject root, String memberName, Type typeOfMember) {
		T o;
		if (root.has(memberName)) {
			o = context.deserialize(root.get(memberName), typeOfMember);
		} else
			o = null;
		return o;
	}

	private GsonUtils () {}
	
}
