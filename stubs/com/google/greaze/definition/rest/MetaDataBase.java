// Replaces greaze's MetaDataBase: named string values attached to a resource, with their Gson adapter.
package com.google.greaze.definition.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MetaDataBase {

  protected final Map<String, String> values = new HashMap<String, String>();

  /** Writes the values as a JSON object of strings and reads them back. */
  public static final class GsonTypeAdapter implements JsonSerializer<MetaData>, JsonDeserializer<MetaData> {

    @Override
    public JsonElement serialize(MetaData src, Type typeOfSrc, JsonSerializationContext context) {
      return context.serialize(src.values);
    }

    @Override
    public MetaData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      MetaData metaData = new MetaData();
      for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
        metaData.values.put(entry.getKey(), entry.getValue().getAsString());
      }
      return metaData;
    }
  }
}
