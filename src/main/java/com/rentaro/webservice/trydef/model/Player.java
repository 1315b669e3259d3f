/*
 * Describes a player as a REST resource with an optional id, a screen name, optional per-player
 * game data and a robot flag fixed at construction. Every constructor chains to the four-argument
 * one; the no-arg form gives a human player with no id, name or data. copyWithAssignedId returns a
 * new instance carrying an id and leaves the original untouched.
 */
package com.rentaro.webservice.trydef.model;

import com.google.greaze.definition.internal.utils.GreazeObjects;
import com.google.greaze.definition.internal.utils.GreazeStrings;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.RestResourceImpl;

import java.io.Serializable;

public final class Player<PGD extends PlayerGameData> extends RestResourceImpl<Player<PGD>> implements Serializable {

	private static final long serialVersionUID = -2426758250438639059L;

	private String screenName;

    private PGD gameData;
    
    private final boolean isRobot;

	public Player() {
		this(null, null, false);
	}

    public Player(String screenName, PGD gameData) {
        this(screenName, gameData, false);
    }

	public Player(String screenName, PGD gameData
            , boolean isRobot) {
		this(null, screenName, gameData, isRobot);
	}

	public Player(Id<Player<PGD>> id, String screenName, PGD gameData
			, boolean isRobot) {
		super();
        this.id = id;
		this.screenName = screenName;
		this.gameData = gameData;
		this.isRobot = isRobot;
	}

	public String getScreenName() {
		return screenName;
	}
	
	public boolean hasScreenName() {
		return screenName != null;
	}

	public void setScreenName(String name) {
		this.screenName = name;
	}
	
	public boolean isRobot() {
		return isRobot;
	}

	public PGD getGameData() {
		return gameData;
	}
	
	public void setGameData(PGD gameData) {
		this.gameData = gameData;
	}
	
    public Player<PGD> copyWithAssignedId(Id<Player<PGD>> id)
    {
        // The new player shares the same gameData object rather than a copy.
        return new Player<PGD>(id, screenName, gameData, isRobot);
    }
	
	@Override
	public int hashCode() {
		// Hashes by id alone, so every player without an id gets 31, and players that differ only
		// in name or data collide.
		return hasId() ? id.hashCode() : 31;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		} else {
			@SuppressWarnings("unchecked")
			Player<PGD> other = (Player<PGD>) obj;
			// Equality needs a matching id, robot flag, screen name and game data, while hashCode
			// looks only at the id.
			return Id.equals(id, other.id) && isRobot == other.isRobot && GreazeStrings.equals(screenName, other.screenName) &&
					GreazeObjects.equals(gameData, other.gameData);
		}
	}
	
	@Override
	public String toString() {
		return String.format("{id:%s,screenName:'%s',isRobot:%b,gameData:%s}", Id.getShortValue(id), screenName, isRobot, gameData);
	}

}
