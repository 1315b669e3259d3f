// Stands in for the game's server: players, find_opponents and games in memory per gameKey, on a loopback port.
package com.rentaro.webservice.server;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.CallPathParser;
import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.rest.Id;
import com.google.gson.Gson;
import com.rentaro.webservice.trydef.RentaroService;
import com.rentaro.webservice.trydef.gson.GsonFactory;
import com.rentaro.webservice.trydef.model.Game;
import com.rentaro.webservice.trydef.model.GameDataOpaque;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameDataOpaque;
import com.rentaro.webservice.trydef.model.PlayerMatchFieldsOpaque;
import com.rentaro.webservice.trydef.model.RentaroErrorReason;
import com.rentaro.webservice.trydef.model.RentaroTypes;
import com.rentaro.webservice.trydef.model.ServicePaths;
import com.rentaro.webservice.trydef.model.TypedKeysRentaro;
import com.rentaro.webservice.trydef.query.FindOpponentsQuery;
import com.rentaro.webservice.trydef.query.RentaroQueries;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage: StandInServer PORT. Serves http://localhost:PORT/trymphwebservice/resource/1.0/{player,game}; requests
 * are handled one at a time on the server's thread.
 */
public final class StandInServer implements HttpHandler {

  private static final RentaroTypes TYPES = RentaroTypes.SERVER;

  private final Gson gson = GsonFactory.createServerSideGsonBuilder().create();
  private final Map<String, Map<String, Player<PlayerGameDataOpaque>>> players =
      new HashMap<String, Map<String, Player<PlayerGameDataOpaque>>>();
  private final Map<String, Map<String, Game<GameDataOpaque, PlayerGameDataOpaque>>> games =
      new HashMap<String, Map<String, Game<GameDataOpaque, PlayerGameDataOpaque>>>();
  private int lastId;

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]));
    System.out.println("Stand-in game server at http://localhost:" + server.getAddress().getPort());
  }

  /** Starts the server on the loopback port (0: any free port); getAddress() gives the bound port. */
  public static HttpServer start(int port) throws IOException {
    // Sends each answer at once instead of waiting on the client's delayed ACK (some 40 ms a call).
    System.setProperty("sun.net.httpserver.nodelay", "true");
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(RentaroService.RENTARO_RELATIVE_PATH + RentaroService.RESOURCE_PREFIX + "/",
        new StandInServer());
    server.start();
    return server;
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring(RentaroService.RENTARO_RELATIVE_PATH.length());
    String method = exchange.getRequestMethod();
    String gameKey = exchange.getRequestHeaders().getFirst(TypedKeysRentaro.GAME_KEY.getName());
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    CallPath player = parse(ServicePaths.PLAYER, path);
    CallPath game = parse(ServicePaths.GAME, path);
    String answer = null;
    int status = 200;
    try {
      if (player != null) {
        answer = "GET".equals(method) ? findOpponents(gameKey, exchange.getRequestURI().getRawQuery())
            : savePlayer(gameKey, method, body);
      } else if (game != null) {
        answer = "GET".equals(method) ? getGame(gameKey, game.getResourceId())
            : saveGame(gameKey, exchange.getRequestHeaders().getFirst(TypedKeysRentaro.ACTOR.getName()), body);
      }
      if (answer == null) {
        status = 404;
        answer = "NOT_FOUND";
      }
    } catch (IllegalArgumentException e) {
      status = 412;
      answer = String.valueOf(e.getMessage());
    } catch (RuntimeException e) {
      status = 400;
      answer = e.toString();
    }
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type",
        (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static CallPath parse(ServicePaths service, String path) {
    return new CallPathParser(RentaroService.RESOURCE_PREFIX, true, service.getCallPath().getServicePath())
        .parse(path);
  }

  /** POST stores the player under a new id that no stored player holds, PUT under its own. */
  private String savePlayer(String gameKey, String method, String body) {
    Player<PlayerGameDataOpaque> player = gson.fromJson(body, TYPES.getPlayerType());
    if ("POST".equals(method)) {
      do {
        ++lastId;
      } while (players(gameKey).containsKey("p" + lastId));
      player = player.copyWithAssignedId(Id.<Player<PlayerGameDataOpaque>>get("p" + lastId, TYPES.getPlayerType()));
    }
    players(gameKey).put(player.getId().getValue(), player);
    return gson.toJson(player, TYPES.getPlayerType());
  }

  /** Up to numOpponents other players, robots only when allowed; 412 PLAYER_NOT_FOUND for an unknown player. */
  private String findOpponents(String gameKey, String rawQuery) {
    Map<String, String> params = new HashMap<String, String>();
    for (String param : rawQuery.split("&")) {
      String[] nameValue = param.split("=", 2);
      params.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
    }
    if (RentaroQueries.getQuery(params.get("queryName")) != RentaroQueries.FIND_OPPONENTS) {
      return null;
    }
    FindOpponentsQuery<PlayerGameDataOpaque, PlayerMatchFieldsOpaque> query =
        gson.fromJson(params.get("query"), TYPES.getFindOpponentsQueryType());
    Map<String, Player<PlayerGameDataOpaque>> pool = players(gameKey);
    GreazePreconditions.checkArgument(pool.containsKey(Id.getValue(query.getPlayerId())),
        RentaroErrorReason.PLAYER_NOT_FOUND.toString());
    List<Player<PlayerGameDataOpaque>> found = new ArrayList<Player<PlayerGameDataOpaque>>();
    for (Player<PlayerGameDataOpaque> other : pool.values()) {
      if (found.size() < query.getNumOpponents() && !other.getId().equals(query.getPlayerId())
          && (query.isRobotsAllowed() || !other.isRobot())) {
        found.add(other);
      }
    }
    return gson.toJson(found, TYPES.getPlayerListType());
  }

  private String getGame(String gameKey, String id) {
    Game<GameDataOpaque, PlayerGameDataOpaque> game = games(gameKey).get(id);
    return game == null ? null : gson.toJson(game, TYPES.getGameType());
  }

  /**
   * A new game is stored with a new rematch game id; a known one is merged: the actor's data from the request,
   * the rest from the stored game (a different player set: 412 INVALID_GAME).
   */
  private String saveGame(String gameKey, String actor, String body) {
    Game<GameDataOpaque, PlayerGameDataOpaque> game = gson.fromJson(body, TYPES.getGameType());
    Map<String, Game<GameDataOpaque, PlayerGameDataOpaque>> stored = games(gameKey);
    if (stored.containsKey(game.getId().getValue())) {
      game.merge(stored.get(game.getId().getValue()), actor);
    } else {
      game.setRematchGameId(Id.<Game<GameDataOpaque, PlayerGameDataOpaque>>get("g" + ++lastId, TYPES.getGameType()));
    }
    stored.put(game.getId().getValue(), game);
    return gson.toJson(game, TYPES.getGameType());
  }

  private Map<String, Player<PlayerGameDataOpaque>> players(String gameKey) {
    return players.computeIfAbsent(gameKey, k -> new LinkedHashMap<String, Player<PlayerGameDataOpaque>>());
  }

  private Map<String, Game<GameDataOpaque, PlayerGameDataOpaque>> games(String gameKey) {
    return games.computeIfAbsent(gameKey, k -> new HashMap<String, Game<GameDataOpaque, PlayerGameDataOpaque>>());
  }
}
