/*
 * Models one match as a REST resource: the participating player ids, per-player game data keyed by
 * each player id's string value, the players who joined, completed and exited, and an optional
 * rematch game id. The set methods only add to these sets. Two copies of the same game are
 * reconciled with merge or compared with isEquivalent. createGameId builds the id from the sorted
 * player ids, so the same group of players gets the same id whoever creates it.
 */
package com.rentaro.webservice.trydef.model;

import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.RestResourceImpl;
import com.rentaro.webservice.trydef.utils.MapUtils;
import com.rentaro.webservice.trydef.utils.Objects;
import com.rentaro.webservice.trydef.utils.SetUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Game<GD extends GameData, PGD extends PlayerGameData> extends RestResourceImpl<Game<GD, PGD>> implements Serializable {

	private static final long serialVersionUID = 7401898129616449592L;

	/**
	 * Passed by the no-arg constructor along with null players, so every collection there starts
	 * empty.
	 */
	private static final Id DUMMY_ID = Id.get("dummy", Game.class);
	
	/**
	 * IMPORTANT: key is the player's Id value.
	 */
    private final Map<String, GD> gameData;
    
    // Properties.
    private final Set<Id<Player<PGD>>> players;
    private final Set<Id<Player<PGD>>> joined;
    private final Set<Id<Player<PGD>>> completed;
    private final Set<Id<Player<PGD>>> exited;
    private Id<Game<GD, PGD>> rematchGameId;
    
    private Game() {
    	this(DUMMY_ID, null);
    }

    public Game(Id<Game<GD, PGD>> gameId, Set<Id<Player<PGD>>> players) {
    	this(gameId, players, null, null);
    }

    /**
     * Seeds the data map with a single entry for playerId and marks that player as joined;
     * completed, exited and rematch start empty.
     */
    public Game(Id<Game<GD, PGD>> gameId, Set<Id<Player<PGD>>> players, GD gameData, Id<Player<PGD>> playerId) {
    	this(gameId, players, MapUtils.mapOf(Id.getValue(playerId), gameData), SetUtils.setOf(playerId), null, null, null);
    }
    
	/**
	 * Non-null collections are stored as given, not copied, so later changes made by the caller
	 * show through in this game; null ones are replaced with new empty ones.
	 */
	Game(Id<Game<GD, PGD>> id, Set<Id<Player<PGD>>> players, Map<String, GD> gameData,
			Set<Id<Player<PGD>>> joined, Set<Id<Player<PGD>>> completed, Set<Id<Player<PGD>>> exited,
			Id<Game<GD, PGD>> rematchGameId) {
		super();

        GreazePreconditions.checkArgument(Id.isValid(id));

        this.id = id;
		this.gameData = (gameData == null) ? new HashMap<String, GD>() : gameData;

		this.players = (players == null) ? new HashSet<Id<Player<PGD>>>() : players;

		this.joined = (joined == null) ? new HashSet<Id<Player<PGD>>>() : joined;
		this.completed = (completed == null) ? new HashSet<Id<Player<PGD>>>() : completed;
		this.exited = (exited == null) ? new HashSet<Id<Player<PGD>>>() : exited;
		this.rematchGameId = rematchGameId;
	}
	
	/**
	 * The opponents plus playerId are sorted by Id's natural order and their values joined with
	 * '_': ids x, y and z in that order give "x_y_z". A playerId that is also among the opponents
	 * appears twice. The list from SetUtils.toList is extended in place.
	 */
	public static <GD1 extends GameData, PGD1 extends PlayerGameData> Id<Game<GD1, PGD1>> createGameId(Id<Player<PGD1>> playerId
			, Set<Id<Player<PGD1>>> opponentIds, Type gameType) {
		StringBuilder idValue = new StringBuilder();
		boolean first = true;
		List<Id<Player<PGD1>>> sortedIds = SetUtils.toList(opponentIds);
		sortedIds.add(playerId);
		Collections.sort(sortedIds);
		for (Id<Player<PGD1>> id: sortedIds) {
			GreazePreconditions.checkArgument(Id.isValid(id));
			if (first)
				first = false;
			else
				idValue.append('_');
			idValue.append(id.getValue());
		}
		return Id.get(idValue.toString(), gameType);
	}

	// Returns data for a particular player.
    public GD getGameData(Id<Player<PGD>> playerId)
    {
        // Looks up by the id's string value and gives null when no data is stored for that player.
        return gameData.get(playerId.getValue());
    }

	public int getJoinedCount() {
		return joined.size();
	}
	
    /**
     * Returns false when the player had already joined.
     */
    public boolean setJoined(Id<Player<PGD>> playerId)
    {
        return joined.add(playerId);
    }
	
	public boolean isJoined(Id<Player<PGD>> playerId) {
		return joined.contains(playerId);
	}
	
	public int getPlayersCount() {
		return players.size();
	}
	
	public boolean isPlaying(Id<Player<PGD>> playerId) {
		return players.contains(playerId);
	}
	
	/**
	 * These getters hand out the live sets, so iteration reflects later changes made through this
	 * game.
	 */
	public Iterable<Id<Player<PGD>>> getPlayers() {
		return players;
	}
	
	public Iterable<Id<Player<PGD>>> getJoined() {
		return joined;
	}

	public Iterable<Id<Player<PGD>>> getCompleted() {
		return completed;
	}

	public Iterable<Id<Player<PGD>>> getExited() {
		return exited;
	}

    public void setCompleted(Id<Player<PGD>> playerId)
    {
        completed.add(playerId);
    }

    public int getExitedCount()
    {
        return exited.size();
    }


    public boolean isExited(Id<Player<PGD>> playerId)
    {
        return exited.contains(playerId);
    }

    public void setGameData(Id<Player<PGD>> playerId, GD newGameData)
    {
        gameData.put(playerId.getValue(), newGameData);
    }


    // Excludes/ignores the given player.
    public boolean isExitedByAll(Id<Player<PGD>> playerIdToBeIgnored)
    {
        // True when every player except the ignored one has exited; an empty player set, or one
        // holding only the ignored player, also gives true.
        for (Id<Player<PGD>> playerId: players)
            if (!Id.equals(playerId, playerIdToBeIgnored)  && !exited.contains(playerId))
                return false;
        return true;
    }

    public void setExited(Id<Player<PGD>> playerId)
    {
        exited.add(playerId);
    }

	public boolean isCompleted(Id<Player<PGD>> playerId) {
		return completed.contains(playerId);
	}

	/**
	 * Indicates whether everybody joined said <b>they</b> had completed the
	 * game, not whether this is a "terminal" state (e.g. win, lose or draw).
	 * 
	 * @return true when everybody joined said <b>they</b> had completed the
	 *         game; false otherwise.
	 */
	public boolean isCompleted() {
		// If fewer players completed than joined, some joined player must be missing, so the loop
		// is skipped. Completed may also hold extra players: joined {a,b} and completed {a,c} have
		// equal sizes, yet the loop finds b missing and returns false. An empty joined set gives
		// true.
		if (joined.size() > completed.size())
			return false;
		
		for (Id<Player<PGD>> playerId: joined)
			if (!isCompleted(playerId))
				return false;
		return true;
	}
	
	public void setRematchGameId(Id<Game<GD, PGD>> rematchGameId) {
		this.rematchGameId = rematchGameId;
	}

	public boolean hasRematchGameId() {
		return Id.isValid(rematchGameId);
	}
	
	public Id<Game<GD, PGD>> getRematchGameId() {
		return rematchGameId;
	}

    // Not the same as equals().
    public boolean isEquivalent(Game<GD, PGD> other, boolean ignoreExited)
    {
        // Compares every field, except that exited is skipped when ignoreExited is true.
        return (other != null) && Id.equals(id, other.id) && Objects.equal(gameData, other.gameData)
				&& players.equals(other.players)
				&& joined.equals(other.joined)
				&& completed.equals(other.completed)
				&& Id.equals(rematchGameId, other.rematchGameId)
                && (ignoreExited || exited.equals(other.exited))
        ;
    }


    // Merges with other game.
    // Game data of the player playerIdValueToSkip is kept from this instance.
    public void merge(Game<GD, PGD> other, String playerIdValueToSkip)
    {
        // A null other is ignored. The id and player checks that follow run before any change, so
        // a mismatched game leaves this instance untouched.
        if (other == null)
            return;

        // Game mismatch; can not merge!
        GreazePreconditions.checkArgument(Id.equals(id, other.id));
        
        // Essentially asserting players match.
        GreazePreconditions.checkArgument(players.equals(other.players), RentaroErrorReason.INVALID_GAME.toString());
        
		// The sets are unioned, so a merge can add players to joined, completed or exited but
		// never removes any.
		this.joined .addAll(other.joined);
		this.completed.addAll(other.completed);
		this.exited.addAll(other.exited);
		
		// Each data entry from other overwrites ours, except the skipped player's: skipping "a",
		// merging ours {a:X,b:Y} with {a:X2,b:Y2,c:Z} gives {a:X,b:Y2,c:Z}.
		for (Map.Entry<String, GD> entry: other.gameData.entrySet()) {
			String playerId = entry.getKey();
			if (!playerId.equals(playerIdValueToSkip))
				this.gameData.put(playerId, entry.getValue());
		}		
		
		// A rematch id already held here is never replaced.
		if (!hasRematchGameId() && other.hasRematchGameId())
			this.rematchGameId = other.rematchGameId;
	}
	
	@Override
	public String toString() {
		return String.format("{id:%s, players: %s, joined: %s, completed: %s}", Id.getShortValue(id), players, joined, completed);
	}
	
}
