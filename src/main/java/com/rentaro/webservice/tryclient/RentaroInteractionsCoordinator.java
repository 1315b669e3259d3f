package com.rentaro.webservice.tryclient;

import com.google.greaze.definition.WebServiceSystemException;
import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.WebContext;
import com.google.greaze.definition.rest.util.IdUtils;
import com.google.greaze.rest.client.ResourceDepotClient;
import com.rentaro.webservice.tryclient.concurrent.Poll;
import com.rentaro.webservice.tryclient.concurrent.Poller;
import com.rentaro.webservice.trydef.model.Game;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameData;
import com.rentaro.webservice.trydef.model.RentaroErrorReason;
import com.rentaro.webservice.trydef.model.TypedKeysRentaro;
import com.rentaro.webservice.trydef.query.FindOpponentsQuery;
import com.rentaro.webservice.trydef.utils.SetUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Coordinates the interaction with the Rentaro WS using resource depots, polling until the
 * resources reach the expected state.
 * 
 * @param GD concrete type of {@link GameData}, implemented per-game.
 * @param PGD concrete type of {@link PlayerGameData}, implemented per-game.
 * @param PMF concrete type of {@link PlayerMatchFields}, implemented per-game, structurally matching the PGD
 *        type.
 */
public final class RentaroInteractionsCoordinator<GD extends GameData, PGD extends PlayerGameData, PMF> {

  private final String gameKey;
  private final Resources<GD, PGD, PMF> rentaroClient;

  private RentaroInteractionsCoordinator(String gameKey, Resources<GD, PGD, PMF> rentaroClient) {

    this.gameKey = gameKey;
    this.rentaroClient = rentaroClient;
  }

  /**
   * Finds opponents per the provided match criteria, polling until enough have been found.
   */
  public List<Player<PGD>> findOpponents(
      final Player<PGD> playerOfInterest,
      int numOpponents,
      final PMF playerMatchFields,
      long pollingIntervalMillis,
      int maxNumRetries)
          throws WebServiceSystemException {

    // The player's id is both the query subject and the actor in the web context, so an unsaved
    // player is rejected.
    GreazePreconditions.checkArgument(playerOfInterest.hasId());

    final FindOpponentsQuery<PGD, PMF> query =
        new FindOpponentsQuery<PGD, PMF>(
            playerOfInterest.getId(),
            numOpponents,
            playerMatchFields, false);
    // The context is built once and reused for every poll.
    final WebContext context = newWebContext(playerOfInterest.getId());

    // The query object is shared across polls. Once robots are allowed, later attempts keep that
    // setting.
    final Poll<List<Player<PGD>>> poll = new Poll<List<Player<PGD>>>() {
      @Override
      public boolean isCriterionMet(List<Player<PGD>> players) {
        // A null result, from a poll that found nothing, never meets the criterion.
        return players != null && players.size() >= numOpponents;
      }

      @Override
      public List<Player<PGD>> poll(int numAttempt) {
        List<Player<PGD>> players = null;
        try {
          players = rentaroClient.findOpponentQuery().query(
              query, context);
          // Begin accepting robots after unsuccessfully trying a few times for real people.
          if (numAttempt > 1 && !isCriterionMet(players)) {
            // This takes effect from the attempt after this one. The current result was already
            // fetched without robots.
            query.setRobotsAllowed(true);
          }
        } catch (WebServiceSystemException e) {
          RentaroErrorReason errReason = RentaroErrorReason.getRentaroErrorReason(e);
          if (RentaroErrorReason.PLAYER_NOT_FOUND == errReason) {
            // If the server does not know the player, save it again and retry once. Any exception
            // from the save or the retry propagates and ends polling.
            updatePlayer(playerOfInterest);
            // Fail fast: if the updatePlayer throws, it is abnormal and the client will not continue.
            players = rentaroClient.findOpponentQuery().query(query, context);
          } else {
            // Other errors are not retried here. They propagate out of the poll.
            throw e;
          }
        }
        return players;
      }
    };

    // No initial value is given, so the first result comes from poll().
    Poller<List<Player<PGD>>> poller = new Poller<List<Player<PGD>>>(
        maxNumRetries, pollingIntervalMillis, null, poll);

    return poller.call();
  }

  /**
   * Starts a new game with the given opponents and polls the game resource until it has settled. If not all
   * opponents have joined by then, this player exits the game.
   * 
   * @param player the player in whose behalf this client is acting: must be registered.
   * @param opponents the opponents of interest, such as found via the {@link FindOpponentsQuery} on the same player.
   */
  public Game<GD, PGD> startGame(
      Id<Game<GD, PGD>> precomputedGameId,
      final GD gameData,
      final Player<PGD> player,
      final List<Player<PGD>> opponents,
      final long pollingIntervalMillis,
      final int maxNumRetries)
          throws WebServiceSystemException {

    GreazePreconditions.checkNotNull(gameData);
    GreazePreconditions.checkArgument(player.hasId());
    final int numOpponents = opponents.size();

    // This is a set, so a duplicate opponent id is counted once here. numOpponents still counts
    // the list entries.
    Set<Id<Player<PGD>>> allPlayerIds = new HashSet<Id<Player<PGD>>>();
    allPlayerIds.add(player.getId());
    for (Player<PGD> opponent : opponents) {
      GreazePreconditions.checkArgument(opponent.hasId());
      allPlayerIds.add(opponent.getId());
    }

    // A caller-supplied id is used as is. Otherwise the id is derived from the player id, the
    // opponent id set and the game type.
    final Id<Game<GD, PGD>> gameId =
        (precomputedGameId != null) ? precomputedGameId : Game.createGameId(player.getId(),
            IdUtils.toIdSet(opponents), rentaroClient.getRentaroTypes().getGameType());

    final Game<GD, PGD> game = new Game<GD, PGD>(gameId, allPlayerIds, gameData, player.getId());
    final WebContext context = newWebContext(player.getId());

    final ResourceDepotClient<Game<GD, PGD>> gamesDepot = rentaroClient.getGames();
    // The staged game returned by the server seeds the poller.
    Game<GD, PGD> stagedGame = gamesDepot.post(game, context);

    Game<GD, PGD> stableGame = new Poller<Game<GD, PGD>>(maxNumRetries, pollingIntervalMillis,
        stagedGame,
        new Poll<Game<GD, PGD>>() {
          @Override
          public boolean isCriterionMet(Game<GD, PGD> game) {
            return game.getExitedCount() > 0 || game.getJoinedCount() > numOpponents;
          }

          @Override
          public Game<GD, PGD> poll(int numAttempt) {
            return gamesDepot.get(gameId, context);
          }
        }).call();

    // The game is abandoned unless more than numOpponents players joined. For example, with 2
    // opponents, 3 joins are needed. The exit is written back to the server.
    if (stableGame.getJoinedCount() <= numOpponents) {
      stableGame.setExited(player.getId());
      gamesDepot.put(stableGame, context);
    }

    return stableGame;
  }

  /**
   * Posts the sending player's game data to the game resource and waits until the game is completed or has been
   * exited.
   * 
   * @param game the game result in accordance with which this player was the sender.
   * @param player the player posting the game data.
   * @return the updated {@link Game} as last polled.
   */
  public Game<GD, PGD> publishResults(
      Game<GD, PGD> game,
      final Player<PGD> player,
      long pollingIntervalMillis,
      int maxNumRetries)
          throws WebServiceSystemException {

    final Id<Player<PGD>> playerId = player.getId();
    // This mutates the caller's game before it is sent, so the caller's object stays marked
    // completed even if the put fails.
    game.setCompleted(playerId);
    final WebContext context = newWebContext(playerId);
    final ResourceDepotClient<Game<GD, PGD>> gamesDepot = rentaroClient.getGames();
    Game<GD, PGD> updatedGame = gamesDepot.put(game, context);
    // The id is taken from the server's response, not from the argument.
    final Id<Game<GD, PGD>> gameId = updatedGame.getId();

    Poller<Game<GD, PGD>> poller =
        new Poller<Game<GD, PGD>>(maxNumRetries, pollingIntervalMillis, updatedGame,
            new Poll<Game<GD, PGD>>() {
              @Override
              public boolean isCriterionMet(Game<GD, PGD> game) {
                return game.isCompleted() || game.isExitedByAll(playerId);
              }

              @Override
              public Game<GD, PGD> poll(int numAttempt) {
                return gamesDepot.get(gameId, context);
              }
            });

    return poller.call();
  }

  /**
   * Marks this client's player quit. A single, best-effort attempt is made to modify the indicated game and rematch
   * game to reflect that the quitting player has quit, then finish immediately.
   * 
   * @param game the game from which the quitting player is quitting.
   * @param playerId the id of the player who is quitting.
   */
  public void quitGame(Game<GD, PGD> game, Id<Player<PGD>> playerId) {

    // The context is shared by both best-effort calls below.
    final WebContext context = newWebContext(playerId);

    // Failures are swallowed so that the rematch step still runs and the method never throws for
    // web service errors.
    try {
      game.setCompleted(playerId);
      game.setExited(playerId);
      rentaroClient.getGames().put(game, context);
    } catch (WebServiceSystemException ex) {
    }
    try {
      // The rematch game reuses the rematch id and a copy of the player set, and is posted already
      // marked as exited by this player.
      Game<GD, PGD> rematchGame = new Game<GD, PGD>(
          game.getRematchGameId(),
          SetUtils.copy(game.getPlayers()),
          game.getGameData(playerId),
          playerId);
      rematchGame.setExited(playerId);
      rentaroClient.getGames().post(rematchGame, context);
    } catch (WebServiceSystemException ex) {
    }
  }

  /**
   * Provides a {@link WebContext} that at a minimum contains the game key that was provided by the game when
   * these resources were instantiated, and an actor if the provided id is valid.
   */
  private WebContext newWebContext(Id<Player<PGD>> playerId) {
    WebContext.Builder builder = new WebContext.Builder().put(TypedKeysRentaro.GAME_KEY, gameKey);
    // A player without a valid id, such as one not yet saved, gets a context with only the game
    // key and no actor.
    if (Id.isValid(playerId)) {
      builder.put(TypedKeysRentaro.ACTOR, playerId.getValue());
    }
    return builder.build();
  }

  /**
   * Saves the player resource, creating it if it has no id yet.
   */
  public Player<PGD> updatePlayer(Player<PGD> player)
      throws WebServiceSystemException {

    GreazePreconditions.checkNotNull(player);

    final ResourceDepotClient<Player<PGD>> playersDepot = rentaroClient.getPlayers();

    final WebContext context = newWebContext(player.getId());

    Player<PGD> savedPlayer = null;
    // An existing player is replaced with put. A new player is created with post.
    if (player.hasId()) {
      savedPlayer = playersDepot.put(player, context);
    } else {
      savedPlayer = playersDepot.post(player, context);
    }
    // The server must return a player with an id. Otherwise this throws, even though the input
    // itself was valid.
    GreazePreconditions.checkArgument(savedPlayer.hasId());
    return savedPlayer;
  }

  /**
   * The game key is sent with every request that this coordinator makes.
   */
  public static <GD1 extends GameData, PGD1 extends PlayerGameData, PMF1>
      RentaroInteractionsCoordinator<GD1, PGD1, PMF1> create(
          String gameKey,
          Resources<GD1, PGD1, PMF1> resources) {

    return new RentaroInteractionsCoordinator<GD1, PGD1, PMF1>(gameKey, resources);
  }
}
