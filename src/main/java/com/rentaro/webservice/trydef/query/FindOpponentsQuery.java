/*
 * Carries a find-opponents request: the asking player's id, how many opponents to return,
 * caller-defined match fields and whether robots may be included. Its query name is taken from
 * RentaroQueries, so the two stay paired. Every field is fixed at construction except
 * robotsAllowed, which has a setter.
 */
package com.rentaro.webservice.trydef.query;

import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.query.ResourceQueryParams;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameData;

public final class FindOpponentsQuery<PGD extends PlayerGameData, PLAYER_MATCH_FIELDS> extends ResourceQueryParams
{
	private final Id<Player<PGD>> playerId;
	private final int numOpponents;
	private final PLAYER_MATCH_FIELDS matchFields;
	private boolean robotsAllowed;
	
	/**
	 * Being private, this is reachable only by reflection; it yields a null player id, zero
	 * opponents, null match fields and robots disallowed.
	 */
	@SuppressWarnings("unused")
	private FindOpponentsQuery()
	{
		this(null, 0, null, false);
	}
	
	public FindOpponentsQuery(final Id<Player<PGD>> playerId,
			final int numOpponents,
			final PLAYER_MATCH_FIELDS matchFields,
		final boolean robotsAllowed)
	{
		// The query name comes from the enum, so RentaroQueries.getQuery maps it back to
		// FIND_OPPONENTS.
		super(RentaroQueries.FIND_OPPONENTS.getQueryName());
		this.playerId = playerId;
		this.numOpponents = numOpponents;
		this.matchFields = matchFields;
		this.robotsAllowed = robotsAllowed;
	}
	
	public Id<Player<PGD>> getPlayerId()
	{
		return playerId;
	}
	
	public int getNumOpponents()
	{
		return numOpponents;
	}
	
	public boolean isRobotsAllowed()
	{
		return robotsAllowed;
	}
	
	public void setRobotsAllowed(final boolean robot)
	{
		robotsAllowed = robot;
	}
	
	public PLAYER_MATCH_FIELDS getMatchFields()
	{
		return matchFields;
	}
	
	@Override
	public String toString()
	{
		// Prints the raw id value rather than the Id wrapper.
		return String.format("playerId: %s, numOpponents: %d, matchFields: %s, robotsAllowed: %b",
			Id.getValue(playerId),
			numOpponents,
			matchFields,
			robotsAllowed);
	}
}
