package com.rentaro.webservice.tryclient;

import com.google.greaze.rest.client.ResourceDepotClient;
import com.google.greaze.rest.client.RestClientStub;
import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.google.greaze.webservice.client.WebServiceClient;
import com.google.gson.Gson;
import com.rentaro.config.RentaroServerConfig;
import com.rentaro.webservice.trydef.RentaroService;
import com.rentaro.webservice.trydef.gson.GsonFactory;
import com.rentaro.webservice.trydef.model.Game;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameData;
import com.rentaro.webservice.trydef.model.RentaroTypes;
import com.rentaro.webservice.trydef.query.FindOpponentsQuery;
import com.rentaro.webservice.trydef.utils.MapBuilder;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.logging.Level;

/**
 * Concrete implementation of {@link Resources} that aids in making rest calls and caches the stateless clients where
 * possible.
 * 
 * TODO: there may be issues with caching the Resource stubs since the client is not sharable between web
 * contexts.
 * 
 * @param GD concrete type of {@link GameData}, implemented per-game.
 * @param PGD concrete type of {@link PlayerGameData}, implemented per-game.
 * @param PMF concrete type of {@link PlayerMatchFields}, implemented per-game, structurally matching the PGD
 *        type.
 */
public class ResourcesCachingClient<GD extends GameData, PGD extends PlayerGameData, PMF>
    implements Resources<GD, PGD, PMF> {

  /**
   * TODO: investigate whether a single or a set of clients can be shared between requests. (Assume not?)
   */
  public static <GAMEDATA extends GameData, PLAYERGAMEDATA extends PlayerGameData, PLAYER_MATCH_FIELDS>
      ResourcesCachingClient<GAMEDATA, PLAYERGAMEDATA, PLAYER_MATCH_FIELDS> create(
          RentaroService rentaroService) {

    // Same as the two-argument variant with the default server address.
    return create(rentaroService, RentaroServerConfig.RENTARO_SERVER_ADDRESS);
  }

  /**
   * Variant for specifying the base WS address (including schema, domain and port) to use.
   */
  public static <GAMEDATA extends GameData, PLAYERGAMEDATA extends PlayerGameData, PLAYER_MATCH_FIELDS>
      ResourcesCachingClient<GAMEDATA, PLAYERGAMEDATA, PLAYER_MATCH_FIELDS> create(
          RentaroService rentaroService, String rentaroServerBaseAddress) {

    // This one stub serves both the resource depots and the query calls.
    RestClientStub stub =
        new RestClientStub(new RentaroServerConfig(rentaroServerBaseAddress), Level.WARNING);
    return create(stub, stub, rentaroService);
  }

  /**
   * Lets the depots and the query client use different clients, for example a shared stub for
   * resources and a separate client for queries.
   */
  public static <GAMEDATA extends GameData, PLAYERGAMEDATA extends PlayerGameData, PLAYER_MATCH_FIELDS>
      ResourcesCachingClient<GAMEDATA, PLAYERGAMEDATA, PLAYER_MATCH_FIELDS> create(
          RestClientStub resourcesWebServiceClientStub, WebServiceClient queryCallsWebServiceClient,
          RentaroService rentaroService) {

    return new ResourcesCachingClient<GAMEDATA, PLAYERGAMEDATA, PLAYER_MATCH_FIELDS>(
        resourcesWebServiceClientStub, queryCallsWebServiceClient, rentaroService);
  }

  /** JSON types coordinator based on the static game metadata. */
  private final RentaroTypes rentaroTypes;
  /**
   * Exactly two entries, keyed by the player and game types of rentaroTypes. The getters look up
   * with those same Type objects, so the keys and lookups must both come from this one
   * RentaroTypes.
   */
  private final Map<Type, ResourceDepotClient<?>> depots;
  private final ResourceQueryClient<
      Player<PGD>, FindOpponentsQuery<PGD, PMF>> findOpponentQuery;

  protected ResourcesCachingClient(
      RestClientStub resourcesWebServiceClientStub,
      WebServiceClient queryCallsWebServiceClient,
      RentaroService rentaroService) {

    this.rentaroTypes = rentaroService.getRentaroTypes();

    // One Gson is shared by both depots so players and games are serialized the same way.
    Gson gson = createGsonForResourceDepot(rentaroTypes);

    Type playerType = rentaroTypes.getPlayerType();
    Type gameType = rentaroTypes.getGameType();
    depots = new MapBuilder<Type, ResourceDepotClient<?>>()
      .put(playerType, new ResourceDepotClient<Player<PGD>>(resourcesWebServiceClientStub,
                                                            playerType,
                                                            rentaroService.getRestCallSpecPlayer(),
                                                            gson))
      .put(gameType, new ResourceDepotClient<Game<GD, PGD>>(resourcesWebServiceClientStub,
                                                            gameType,
                                                            rentaroService.getRestCallSpecGame(),
                                                            gson))
      .build();

    // The query client gets its own builder from the same factory, so its JSON matches the
    // depots'.
    findOpponentQuery = new FindOpponentsQueryClient<PGD, PMF>(
        queryCallsWebServiceClient,
        rentaroService,
        GsonFactory.createClientSideGsonBuilder(rentaroTypes));
  }

  /**
   * Creates a GSON that is consistent with that of the remote resource server.
   */
  public static Gson createGsonForResourceDepot(RentaroTypes rentaroTypes) {
    // Builds a new Gson on every call, so each caller gets its own instance.
    return GsonFactory.createClientSideGsonBuilder(rentaroTypes).create();
  }

  @Override
  public ResourceDepotClient<Game<GD, PGD>> getGames() {
    // The unchecked cast holds because the entry under the game type is always built as a Game
    // depot in the constructor.
    return (ResourceDepotClient<Game<GD, PGD>>) depots.get(rentaroTypes.getGameType());
  }

  @Override
  public ResourceDepotClient<Player<PGD>> getPlayers() {
    // The unchecked cast holds because the entry under the player type is always built as a Player
    // depot in the constructor.
    return (ResourceDepotClient<Player<PGD>>) depots.get(rentaroTypes.getPlayerType());
  }

  @Override
  public ResourceQueryClient<Player<PGD>, FindOpponentsQuery<PGD, PMF>> findOpponentQuery() {
    return findOpponentQuery;
  }

  @Override
  public RentaroTypes getRentaroTypes() {
    return rentaroTypes;
  }
}
