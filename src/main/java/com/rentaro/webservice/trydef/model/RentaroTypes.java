/*
 * Builds the generic reflection types for games, players, sessions, ids and the find-opponents
 * query from three type arguments: game data, per-player game data and player match fields. The
 * constructor composes them inside out, wrapping types it has already built in Id, Set, List or
 * Map, and the getters return the finished types. SERVER fixes the three arguments to the opaque
 * server-side classes.
 */
package com.rentaro.webservice.trydef.model;

import com.google.greaze.definition.rest.Id;
import com.rentaro.webservice.trydef.query.FindOpponentsQuery;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RentaroTypes
{
	public static final RentaroTypes SERVER = new RentaroTypes(GameDataOpaque.class,
		PlayerGameDataOpaque.class,
		PlayerMatchFieldsOpaque.class);
	
	/**
	 * The three raw arguments are kept as given and are also returned by getters.
	 */
	private final Type gdType;
	private final Type pgdType;
	private final Type pmfType;
	
	private final ParameterizedType gameType;
	private final ParameterizedType gameIdType;
	private final ParameterizedType playerType;
	private final ParameterizedType playerIdType;
	private final ParameterizedType playerIdSetType;
	private final ParameterizedType playerListType;
	private final ParameterizedType gameSessionType;
	private final ParameterizedType gameSessionIdType;
	private final ParameterizedType findOpponentsQueryType;
	private final ParameterizedType gameDataMapType;
	
	public RentaroTypes(final Type gdType, final Type pgdType, final Type pmfType)
	{
		this.gdType = gdType;
		this.pgdType = pgdType;
		this.pmfType = pmfType;
		// Game and GameSession both take game data first, then player game data.
		gameType = TypesUtil.newParameterizedTypeWithOwner(null, Game.class, gdType, pgdType);
		// Each wrapper is built after the type it wraps; moving it earlier would read a final
		// field before assignment, which does not compile.
		gameIdType = TypesUtil.newParameterizedTypeWithOwner(null, Id.class, gameType);
		playerType = TypesUtil.newParameterizedTypeWithOwner(null, Player.class, pgdType);
		playerIdType = TypesUtil.newParameterizedTypeWithOwner(null, Id.class, playerType);
		playerIdSetType = TypesUtil.newParameterizedTypeWithOwner(null, Set.class, playerIdType);
		playerListType = TypesUtil.newParameterizedTypeWithOwner(null, List.class, playerType);
		gameSessionType = TypesUtil.newParameterizedTypeWithOwner(null, GameSession.class, gdType, pgdType);
		gameSessionIdType = TypesUtil.newParameterizedTypeWithOwner(null, Id.class, gameSessionType);
		// The arguments follow FindOpponentsQuery's PGD and PLAYER_MATCH_FIELDS order.
		findOpponentsQueryType = TypesUtil.newParameterizedTypeWithOwner(null, FindOpponentsQuery.class, pgdType, pmfType);
		// Keys are player ids and values are game data, e.g. Map<Id<Player<PGD>>, GD>, so such a
		// map holds one game data value per player.
		gameDataMapType = TypesUtil.newParameterizedTypeWithOwner(null, Map.class, playerIdType, gdType);
	}
	
	public Type getGameDataType()
	{
		return gdType;
	}
	
	public Type getGameDataMapType()
	{
		return gameDataMapType;
	}
	
	public Type getPlayerGameDataType()
	{
		return pgdType;
	}
	
	public Type getPlayerMatchFieldsType()
	{
		return pmfType;
	}
	
	public Type getGameType()
	{
		return gameType;
	}
	
	public Type getPlayerType()
	{
		return playerType;
	}
	
	public Type getGameIdType()
	{
		return gameIdType;
	}
	
	public Type getPlayerIdType()
	{
		return playerIdType;
	}
	
	public Type getPlayerIdSetType()
	{
		return playerIdSetType;
	}
	
	public Type getPlayerListType()
	{
		return playerListType;
	}
	
	public Type getGameSessionType()
	{
		return gameSessionType;
	}
	
	public Type getGameSessionIdType()
	{
		return gameSessionIdType;
	}
	
	public Type getFindOpponentsQueryType()
	{
		return findOpponentsQueryType;
	}
}
