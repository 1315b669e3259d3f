/*
 * Defines the two string keys, actor and gameKey, and a web context spec that declares both as
 * String header entries.
 */
package com.rentaro.webservice.trydef.model;

import com.google.greaze.definition.HeaderMapSpec;
import com.google.greaze.definition.TypedKey;
import com.google.greaze.definition.rest.WebContextSpec;

public final class TypedKeysRentaro
{
	public static final TypedKey<String> ACTOR = new TypedKey<String>("actor", String.class);
	public static final TypedKey<String> GAME_KEY = new TypedKey<String>("gameKey", String.class);
	
	public static final WebContextSpec WEB_CONTEXT_SPEC = new WebContextSpec(new HeaderMapSpec.Builder().put(GAME_KEY, String.class).put(ACTOR, String.class).build());
	
	private TypedKeysRentaro()
	{}
}
