/*
 * Checks the game model rules the coordinator's flows rely on: how game ids are built, when a game
 * counts as completed or exited, how a sent game merges with a stored one, how client and server
 * Gson builders round-trip typed data through opaque JSON strings, how a session counts rounds,
 * and how query names, error reasons and service paths are looked up. Every id and type is taken
 * from the shared TYPES, so the client-side generics line up with the sample data classes. Games
 * come from game(), which always holds players A and B.
 */
package com.rentaro.webservice.trydef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.greaze.definition.ErrorReason;
import com.google.greaze.definition.WebServiceSystemException;
import com.google.greaze.definition.rest.Id;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.rentaro.webservice.SampleGameData;
import com.rentaro.webservice.SampleMatchFields;
import com.rentaro.webservice.SamplePlayerData;
import com.rentaro.webservice.trydef.gson.GsonFactory;
import com.rentaro.webservice.trydef.model.Game;
import com.rentaro.webservice.trydef.model.GameDataOpaque;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameDataOpaque;
import com.rentaro.webservice.trydef.model.PlayerMatchFieldsOpaque;
import com.rentaro.webservice.trydef.model.RentaroErrorReason;
import com.rentaro.webservice.trydef.model.RentaroTypes;
import com.rentaro.webservice.trydef.model.ServicePaths;
import com.rentaro.webservice.trydef.query.FindOpponentsQuery;
import com.rentaro.webservice.trydef.query.RentaroQueries;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The model rules that the coordinator's flows rest on.
 */
public class ModelRulesTest {

  /**
   * Binds the model's generic parameters to the sample classes. Every Id, Gson type and service
   * spec below takes its type from here, so a typed client value and its expected type always
   * match.
   */
  private static final RentaroTypes TYPES =
      new RentaroTypes(SampleGameData.class, SamplePlayerData.class, SampleMatchFields.class);
  /**
   * Player ids with values "a", "b" and "c". A and B are the two players of every game() fixture,
   * and C is the outsider used to trigger rejection.
   */
  private static final Id<Player<SamplePlayerData>> A = pid("a"), B = pid("b"), C = pid("c");
  /**
   * The value "a_b" is what createGameId yields for players A and B, given the sorted join the
   * first test checks.
   */
  private static final Id<Game<SampleGameData, SamplePlayerData>> GAME_ID = Id.get("a_b", TYPES.getGameType());

  private static Id<Player<SamplePlayerData>> pid(String value) {
    return Id.get(value, TYPES.getPlayerType());
  }

  @SafeVarargs
  private static Set<Id<Player<SamplePlayerData>>> ids(Id<Player<SamplePlayerData>>... ids) {
    return new HashSet<>(Arrays.asList(ids));
  }

  /**
   * Only the creator's data is set: game(A, 5) holds shots 5 for A, and the merge test shows B's
   * slot filled only by later calls.
   */
  private static Game<SampleGameData, SamplePlayerData> game(Id<Player<SamplePlayerData>> creator, int shots) {
    return new Game<>(GAME_ID, ids(A, B), new SampleGameData(shots), creator);
  }

  @Test
  public void gameIdJoinsTheSortedPlayerIdsAndNeedsValidOnes() {
    // The creator is part of the join and all ids are sorted: creator B with {C, A} gives "a",
    // "b", "c", joined as "a_b_c".
    assertEquals("a_b_c", Game.createGameId(B, ids(C, A), TYPES.getGameType()).getValue());
    try {
      // A player id with an empty value is refused with IllegalArgumentException.
      Game.createGameId(B, ids(pid("")), TYPES.getGameType());
      fail();
    } catch (IllegalArgumentException expected) {
    }
    try {
      // The constructor refuses an empty game id the same way.
      new Game<SampleGameData, SamplePlayerData>(Id.get("", TYPES.getGameType()), ids(A, B));
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void completedWhenAllJoinedCompletedAndExitedByAllWhenAllOthersLeft() {
    Game<SampleGameData, SamplePlayerData> game = game(A, 1);
    assertFalse(game.isCompleted());
    // Completion needs every joined player: B alone is not enough, and only after A also completes
    // does isCompleted turn true.
    game.setCompleted(B);
    assertFalse(game.isCompleted());
    game.setCompleted(A);
    assertTrue(game.isCompleted());

    // isExitedByAll(p) asks whether every player other than p has exited. Once B exits it holds
    // for A, but not for B, since A is still in.
    assertFalse(game.isExitedByAll(A));
    game.setExited(B);
    assertTrue(game.isExitedByAll(A));
    assertFalse(game.isExitedByAll(B));
  }

  @Test
  public void mergeKeepsTheSkippedPlayersDataAndTheFirstRematchIdAndRejectsOtherPlayers() {
    Game<SampleGameData, SamplePlayerData> stored = game(A, 5);
    stored.setGameData(B, new SampleGameData(6));
    stored.setExited(A);
    stored.setRematchGameId(Id.get("r1", TYPES.getGameType()));
    Game<SampleGameData, SamplePlayerData> sent = game(B, 9);
    sent.setCompleted(B);

    // The second argument names the player whose stored data is skipped. Sent keeps B's 9 and
    // takes A's 5 from stored, dropping stored's 6 for B. B's completed flag and A's exited flag
    // both survive, and the player count stays 2.
    sent.merge(stored, B.getValue());
    assertEquals(new SampleGameData(5), sent.getGameData(A));
    assertEquals(new SampleGameData(9), sent.getGameData(B));
    assertEquals(2, sent.getJoinedCount());
    assertTrue(sent.isCompleted(B) && sent.isExited(A));
    Game<SampleGameData, SamplePlayerData> other = game(B, 7);
    other.setRematchGameId(Id.get("r2", TYPES.getGameType()));
    // With null nothing is skipped, so other's 7 for B overwrites the 9. The rematch id already
    // set ("r1") is kept, and "r2" is ignored.
    sent.merge(other, null);
    assertEquals("r1", sent.getRematchGameId().getValue());
    assertEquals(new SampleGameData(7), sent.getGameData(B));

    Game<SampleGameData, SamplePlayerData> exited = game(B, 7);
    exited.setExited(B);
    // The flag decides whether exit state counts: with true, a game where B exited still matches a
    // fresh one, and with false it doesn't.
    assertTrue(exited.isEquivalent(game(B, 7), true));
    assertFalse(exited.isEquivalent(game(B, 7), false));
    try {
      // Same game id but players {A, C} against stored {A, B}: merge throws
      // IllegalArgumentException whose message is INVALID_GAME's name.
      new Game<SampleGameData, SamplePlayerData>(GAME_ID, ids(A, C)).merge(stored, null);
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals(RentaroErrorReason.INVALID_GAME.toString(), e.getMessage());
    }
  }

  @Test
  public void clientSendsGameDataAsJsonStringsThatTheServerKeepsOpaque() {
    Gson client = GsonFactory.createClientSideGsonBuilder(TYPES).create();
    Gson server = GsonFactory.createServerSideGsonBuilder().create();
    RentaroTypes serverTypes = RentaroTypes.SERVER;
    Game<SampleGameData, SamplePlayerData> game = game(A, 7);
    // The client writes each player's game data as a JSON string under the player id's value, so
    // gameData.a is the text {"shots":7}, not an object.
    String json = client.toJson(game, TYPES.getGameType());
    assertEquals("{\"shots\":7}",
        JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("gameData").get("a").getAsString());
    // The server reads the same JSON into opaque types that keep that text as is.
    Game<GameDataOpaque, PlayerGameDataOpaque> onServer = server.fromJson(json, serverTypes.getGameType());
    assertEquals("{\"shots\":7}",
        onServer.getGameData(Id.get("a", serverTypes.getPlayerType())).getGameDataAsString());
    Game<SampleGameData, SamplePlayerData> back =
        client.fromJson(server.toJson(onServer, serverTypes.getGameType()), TYPES.getGameType());
    assertTrue(back.isEquivalent(game, false));

    Player<SamplePlayerData> ann = new Player<>(A, "Ann", new SamplePlayerData(3), false);
    // Player data travels the same way: bestScore 3 becomes a string on the server, and the round
    // trip gives back an equal Player.
    Player<PlayerGameDataOpaque> annOnServer =
        server.fromJson(client.toJson(ann, TYPES.getPlayerType()), serverTypes.getPlayerType());
    assertEquals("{\"bestScore\":3}", annOnServer.getGameData().getGameDataAsString());
    assertEquals(ann, client.fromJson(server.toJson(annOnServer, serverTypes.getPlayerType()), TYPES.getPlayerType()));

    FindOpponentsQuery<SamplePlayerData, SampleMatchFields> query =
        new FindOpponentsQuery<>(A, 2, new SampleMatchFields(30), false);
    query.setRobotsAllowed(true);
    FindOpponentsQuery<PlayerGameDataOpaque, PlayerMatchFieldsOpaque> queryOnServer = server.fromJson(
        client.toJson(query, TYPES.getFindOpponentsQueryType()), serverTypes.getFindOpponentsQueryType());
    // The query name carried in JSON resolves on the server to the same FIND_OPPONENTS instance,
    // along with player id "a" and count 2.
    assertSame(RentaroQueries.FIND_OPPONENTS, RentaroQueries.getQuery(queryOnServer.getQueryName()));
    assertEquals("a", Id.getValue(queryOnServer.getPlayerId()));
    assertEquals(2, queryOnServer.getNumOpponents());
    assertTrue(queryOnServer.isRobotsAllowed());
  }

  @Test
  public void sessionCountsRoundsAndResetKeepsOnlyThePlayer() {
    Player<SamplePlayerData> ann = new Player<>(A, "Ann", new SamplePlayerData(3), false);
    GameSession<SampleGameData, SamplePlayerData> session = new GameSession<>(ann);
    // A new session starts at round 1 with no current game, so there is no game data for its
    // player yet.
    assertEquals(1, session.getRound());
    assertNull(session.getGameDataForCurrentPlayer());
    session.setCurrent(game(A, 4));
    session.setOpponents(Arrays.asList(new Player<>(B, "Bob", new SamplePlayerData(8), false)));
    session.advanceRound();
    assertEquals(2, session.getRound());
    // The current game was built with A as creator with shots 4, and the session's player is A, so
    // that is the data it returns.
    assertEquals(new SampleGameData(4), session.getGameDataForCurrentPlayer());
    assertTrue(session.hasOpponents());

    // reset puts the round back to 1 and clears the current game and opponents, but keeps the very
    // same Player object.
    session.reset();
    assertEquals(1, session.getRound());
    assertNull(session.getCurrent());
    assertFalse(session.hasOpponents());
    assertSame(ann, session.getPlayer());
  }

  @Test
  public void queryNamesErrorReasonsAndServicePaths() {
    // Null, empty and unknown names all give null rather than throwing.
    assertNull(RentaroQueries.getQuery(null));
    assertNull(RentaroQueries.getQuery(""));
    assertNull(RentaroQueries.getQuery("find_players"));

    // A reason is mapped only when the exception carries PRECONDITION_FAILED and a message naming
    // a constant. The same message under NOT_FOUND gives null, and so does "GAME_OVER" under
    // PRECONDITION_FAILED.
    assertSame(RentaroErrorReason.PLAYER_NOT_FOUND, RentaroErrorReason.getRentaroErrorReason(
        new WebServiceSystemException(ErrorReason.PRECONDITION_FAILED, "PLAYER_NOT_FOUND", null)));
    assertNull(RentaroErrorReason.getRentaroErrorReason(
        new WebServiceSystemException(ErrorReason.NOT_FOUND, "PLAYER_NOT_FOUND", null)));
    assertNull(RentaroErrorReason.getRentaroErrorReason(
        new WebServiceSystemException(ErrorReason.PRECONDITION_FAILED, "GAME_OVER", null)));

    // Full call paths add the "/resource/1.0" prefix to the service path.
    assertEquals("/resource/1.0/game", RentaroService.getFullCallPathString("/game"));
    assertEquals("/game", ServicePaths.GAME.getCallPath().getServicePath());
    assertEquals("/player", ServicePaths.PLAYER.getCallPath().getServicePath());
    assertEquals(2, ServicePaths.allServicePaths().size());
    // The service builds its REST specs from ServicePaths and TYPES: the player spec shares the
    // PLAYER call path instance, and the game spec's resource type is TYPES' game type.
    RentaroService service = new RentaroService(TYPES);
    assertSame(ServicePaths.PLAYER.getCallPath(), service.getRestCallSpecPlayer().getPath());
    assertEquals(TYPES.getGameType(), service.getRestCallSpecGame().getResourceType());
  }
}
