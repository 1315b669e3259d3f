// Replaces greaze's Id: a resource id, a string value tagged with the resource type; equal and ordered by value.
package com.google.greaze.definition.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class Id<R> implements ResourceId, Comparable<Id<R>> {

  private final String value;
  private final Type resourceType;

  private Id(String value, Type resourceType) {
    this.value = value;
    this.resourceType = resourceType;
  }

  public static <RS> Id<RS> get(String value, Type resourceType) {
    return new Id<RS>(value, resourceType);
  }

  @Override
  public String getValue() {
    return value;
  }

  public static String getValue(Id<?> id) {
    return id == null ? null : id.value;
  }

  /** The value cut to 8 characters, for logs; null for a null id. */
  public static String getShortValue(Id<?> id) {
    return (id == null || id.value == null || id.value.length() <= 8) ? getValue(id) : id.value.substring(0, 8);
  }

  public static boolean isValid(Id<?> id) {
    return id != null && id.value != null && !id.value.isEmpty();
  }

  public static boolean equals(Id<?> id1, Id<?> id2) {
    return id1 == null ? id2 == null : id1.equals(id2);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Id && Objects.equals(value, ((Id<?>) obj).value);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(value);
  }

  @Override
  public int compareTo(Id<R> other) {
    return value.compareTo(other.value);
  }

  @Override
  public String toString() {
    return value;
  }

  /** Writes the value as a JSON string; reads it back as an Id of the declared Id<R>'s resource type R. */
  public static final class GsonTypeAdapter implements JsonSerializer<Id<?>>, JsonDeserializer<Id<?>> {

    @Override
    public JsonElement serialize(Id<?> src, Type typeOfSrc, JsonSerializationContext context) {
      return new JsonPrimitive(src.value);
    }

    @Override
    public Id<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      return get(json.getAsString(), ((ParameterizedType) typeOfT).getActualTypeArguments()[0]);
    }
  }
}
