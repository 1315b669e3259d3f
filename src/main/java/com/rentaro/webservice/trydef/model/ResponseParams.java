package com.rentaro.webservice.trydef.model;

import com.google.greaze.definition.TypedKey;

public enum ResponseParams {

	/**
	 * Lets the client know whether the new player instance has been accepted
	 * by the server, and with which screen name.
	 */
	PLAYER(new TypedKey<Player>("player", Player.class)),
	
	GAME_SESSION(new TypedKey<GameSession>("gameSession", GameSession.class)),
	
	/**
	 * Typed with the empty Grade class.
	 */
	OPPONENT_GRADE(new TypedKey<Grade>("opponentGrade", Grade.class)),
	
	;

	private final TypedKey<?> httpParamName;

	<T> ResponseParams(TypedKey<T> httpParamName) {
		this.httpParamName = httpParamName;
	}

	/**
	 * Unchecked: the caller picks T, and a mismatch fails only when the value is used, not at this
	 * call.
	 */
	@SuppressWarnings("unchecked")
	public <T>TypedKey<T> getHttpParamName() {
		return (TypedKey<T>) httpParamName;
	}
	
}
