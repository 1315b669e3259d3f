/*
 * Holds one participant's session state: a round counter starting at 1, the current game, the
 * participant as a player, and the list of opponents. reset puts round, game and opponents back to
 * their starting state but keeps the player. advanceRound only ever increments the round.
 */
package com.rentaro.webservice.trydef.model;

import java.util.ArrayList;
import java.util.List;

public final class GameSession<GD extends GameData, PGD extends PlayerGameData> {

    private int round;

	/**
	 * Basically the rules are:
	 * 
	 * <pre>
	 * <ul>
	 * <li>round of 1 resets</li>
	 * </ul>
	 * </pre>
	 */
    private Game<GD, PGD> current;

    private Player<PGD> player;
    private final List<Player<PGD>> opponents;

	public GameSession() {
		this(null);
	}
	
	public GameSession(Player<PGD> player) {
		this(1, null, player, null);
	}

	public GameSession(int round, Game<GD, PGD> current,
			Player<PGD> player, List<Player<PGD>> opponents) {
		super();
		this.round = round;
		this.current = current;
		this.player = player;
		// A non-null opponents list is kept as given, not copied.
		this.opponents = (opponents == null) ? new ArrayList<Player<PGD>>() : opponents;
	}

	public void reset() {
		this.round = 1;
		this.current = null;
		this.opponents.clear();
	}

	public void advanceRound() {
		this.round++;
	}

	public final int getRound() {
		return round;
	}
	
	public boolean hasPlayer() {
		return player != null;
	}

	public final Game<GD, PGD> getCurrent() {
		return current;
	}
	
	public GD getGameDataForCurrentPlayer() {
		if (player == null || !player.hasId())
			return null;
		// Null is returned when there is no player, the player has no id, or there is no current
		// game.
		return current == null ? null : current.getGameData(player.getId());
	}

	public final void setCurrent(Game<GD, PGD> game) {
		current = game;
	}

	public final List<Player<PGD>> getOpponents() {
		return opponents;
	}

	public boolean hasOpponents() {
		return !opponents.isEmpty();
	}
	
	public void addOpponent(Player<PGD> opponent) {
		opponents.add(opponent);
	}
	
	public void setOpponents(List<Player<PGD>> opponents) {
		// The list is cleared before copying, so passing the list from getOpponents empties it,
		// and a null argument throws only after the old opponents are gone.
		this.opponents.clear();
		this.opponents.addAll(opponents);
	}

	public Player<PGD> getPlayer() {
		return player;
	}

	public void setPlayer(Player<PGD> player) {
		this.player = player;
	}
	
	@Override
	public String toString() {
		return String.format("{round: %d, current: %s, player:%s, opponents:%s}", round, current, player, opponents);
	}
	
}
