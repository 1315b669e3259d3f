package com.rentaro.webservice.tryclient;

import com.google.greaze.rest.client.ResourceDepotClient;
import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.rentaro.webservice.trydef.model.Game;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameData;
import com.rentaro.webservice.trydef.model.RentaroTypes;
import com.rentaro.webservice.trydef.query.FindOpponentsQuery;

/**
 * Consolidates access to Rentaro web service resources.
 * 
 * @param GD concrete type of {@link GameData}, implemented per-game.
 * @param PGD concrete type of {@link PlayerGameData}, implemented per-game.
 * @param PMF concrete type of {@link PlayerMatchFields}, implemented per-game and structurally matching the
 *        PGD type.
 */
public interface Resources<GD extends GameData, PGD extends PlayerGameData, PMF> {

  /**
   * Clients for game resources.
   */
  public ResourceDepotClient<Game<GD, PGD>> getGames();

  /**
   * Clients for player resources.
   */
  public ResourceDepotClient<Player<PGD>> getPlayers();

  /**
   * Client for FindOpponentsQuery calls. The results are Player resources of the same PGD type
   * that getPlayers() serves, so they can be saved back through that depot.
   */
  public ResourceQueryClient<Player<PGD>, FindOpponentsQuery<PGD, PMF>> findOpponentQuery();

  /**
   * [server \leftrightarrow client] metadata.
   */
  public RentaroTypes getRentaroTypes();

}
