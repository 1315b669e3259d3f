/*
 * Maps each request parameter to a TypedKey naming it: "player", "gameSessionId" and "game".
 */
package com.rentaro.webservice.trydef.model;

import com.google.greaze.definition.TypedKey;

public enum RequestParams {

	PLAYER(new TypedKey<Player>("player", Player.class)),

	GAME_SESSION_ID(new TypedKey<GameSession>("gameSessionId", GameSession.class)),
	
	@SuppressWarnings("rawtypes")
	GAME(new TypedKey<Game>("game", Game.class)),
	
	;
	
	private final TypedKey<?> httpParamName;

	<T> RequestParams(TypedKey<T> httpParamName) {
		this.httpParamName = httpParamName;
	}

	@SuppressWarnings("unchecked")
	public <T>TypedKey<T> getHttpParamName() {
		// Unchecked cast: the caller's T is not checked against the key's class.
		return (TypedKey<T>) httpParamName;
	}
	
}
