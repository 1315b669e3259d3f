package com.rentaro.webservice.trydef.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds parameterized types that compare equal to those Gson builds. Gson takes the owner from
 * the raw class itself, which is null for the top-level classes used here.
 */
public final class TypesUtil
{
	public static ParameterizedType newParameterizedTypeWithOwner(final Type owner, final Class<?> raw, final Type... args)
	{
		return (ParameterizedType) TypeToken.getParameterized(raw, args).getType();
	}
}
