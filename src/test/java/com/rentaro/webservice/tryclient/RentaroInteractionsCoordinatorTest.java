/*
 * Exercises the coordinator's blocking flows against one local server shared by the class, with a
 * separate game key for each test. Where two players must wait for each other, one runs in
 * CompletableFuture.supplyAsync while the other runs on the test thread, and both outcomes are
 * compared. The tests also cover saving an unknown player again, robot opponents after repeated
 * empty searches, and refusing a known game id with a different set of players.
 */
package com.rentaro.webservice.tryclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.greaze.definition.WebServiceSystemException;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.WebContext;
import com.rentaro.webservice.SampleGameData;
import com.rentaro.webservice.SampleMatchFields;
import com.rentaro.webservice.SamplePlayerData;
import com.rentaro.webservice.server.StandInServer;
import com.rentaro.webservice.trydef.RentaroService;
import com.rentaro.webservice.trydef.model.Game;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.RentaroErrorReason;
import com.rentaro.webservice.trydef.model.RentaroTypes;
import com.rentaro.webservice.trydef.model.TypedKeysRentaro;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The coordinator's flows over ResourcesCachingClient against the stand-in server, two players at a time.
 */
public class RentaroInteractionsCoordinatorTest {

  private static final RentaroTypes TYPES =
      new RentaroTypes(SampleGameData.class, SamplePlayerData.class, SampleMatchFields.class);
  /**
   * With 10 ms between polls and 200 retries, a wait that never ends gives up after about 2 s.
   */
  private static final long POLL_MILLIS = 10;
  private static final int RETRIES = 200;

  private static HttpServer server;
  private static Resources<SampleGameData, SamplePlayerData, SampleMatchFields> resources;

  @BeforeClass
  public static void startServer() throws Exception {
    // Port 0 picks a free port, which is read back for the client's URL.
    server = StandInServer.start(0);
    resources = ResourcesCachingClient.create(new RentaroService(TYPES),
        "http://localhost:" + server.getAddress().getPort());
  }

  @AfterClass
  public static void stopServer() {
    server.stop(0);
  }

  /**
   * Each test passes its own game key, which keeps its players and games apart from the other
   * tests.
   */
  private static RentaroInteractionsCoordinator<SampleGameData, SamplePlayerData, SampleMatchFields> coordinator(
      String gameKey) {
    return RentaroInteractionsCoordinator.create(gameKey, resources);
  }

  private static Game<SampleGameData, SamplePlayerData> getGame(String gameKey,
      Id<Game<SampleGameData, SamplePlayerData>> id) {
    // Reads a game back from the server, with the game key given in the WebContext under
    // TypedKeysRentaro.GAME_KEY.
    return resources.getGames().get(id, new WebContext.Builder().put(TypedKeysRentaro.GAME_KEY, gameKey).build());
  }

  @Test
  public void twoPlayersFindEachOtherPlayOneGameAndOneQuits() {
    final RentaroInteractionsCoordinator<SampleGameData, SamplePlayerData, SampleMatchFields> coordinator =
        coordinator("flows");
    final Player<SamplePlayerData> ann = coordinator.updatePlayer(new Player<>("Ann", new SamplePlayerData(14)));
    final Player<SamplePlayerData> bob = coordinator.updatePlayer(new Player<>("Bob", new SamplePlayerData(25)));
    // updatePlayer returns the saved player with an id, and the two players' ids must differ.
    assertFalse(ann.getId().equals(bob.getId()));

    // They are the only players under this key, so each finds exactly the other.
    final List<Player<SamplePlayerData>> annFound =
        coordinator.findOpponents(ann, 1, new SampleMatchFields(30), POLL_MILLIS, RETRIES);
    assertEquals(Arrays.asList(bob), annFound);
    assertEquals(Arrays.asList(ann),
        coordinator.findOpponents(bob, 1, new SampleMatchFields(30), POLL_MILLIS, RETRIES));

    // Each starts the game, not knowing its id: both derive the same one and wait for the other to join.
    CompletableFuture<Game<SampleGameData, SamplePlayerData>> annStarting = CompletableFuture.supplyAsync(
        () -> coordinator.startGame(null, new SampleGameData(0), ann, annFound, POLL_MILLIS, RETRIES));
    // Timing starts before Bob's call, which returns only once both players have joined.
    long startMillis = System.currentTimeMillis();
    Game<SampleGameData, SamplePlayerData> bobGame = coordinator.startGame(null, new SampleGameData(0), bob,
        Arrays.asList(ann), POLL_MILLIS, RETRIES);
    // Polling stops once both have joined instead of running out its retries (over 2 s here).
    assertTrue(System.currentTimeMillis() - startMillis < 1000);
    final Game<SampleGameData, SamplePlayerData> annGame = annStarting.join();
    // Both get the same game id, both count as joined, nobody has exited, and they share one
    // rematch id that is ready already.
    assertEquals(annGame.getId(), bobGame.getId());
    assertEquals(2, bobGame.getJoinedCount());
    assertEquals(0, annGame.getExitedCount());
    assertTrue(annGame.hasRematchGameId());
    assertEquals(annGame.getRematchGameId(), bobGame.getRematchGameId());

    // Each publishes its own result and waits for the other's.
    annGame.setGameData(ann.getId(), new SampleGameData(18));
    // Each player sets only its own entry, in its own copy of the game.
    bobGame.setGameData(bob.getId(), new SampleGameData(23));
    // Ann publishes in the background because publishResults waits for the other player's result;
    // on one thread the two calls would wait on each other.
    CompletableFuture<Game<SampleGameData, SamplePlayerData>> annPublishing =
        CompletableFuture.supplyAsync(() -> coordinator.publishResults(annGame, ann, POLL_MILLIS, RETRIES));
    Game<SampleGameData, SamplePlayerData> bobResults = coordinator.publishResults(bobGame, bob, POLL_MILLIS, RETRIES);
    Game<SampleGameData, SamplePlayerData> annResults = annPublishing.join();
    // Both copies end completed and hold both results, whichever publish returned first.
    for (Game<SampleGameData, SamplePlayerData> results : Arrays.asList(annResults, bobResults)) {
      assertTrue(results.isCompleted());
      assertEquals(new SampleGameData(18), results.getGameData(ann.getId()));
      assertEquals(new SampleGameData(23), results.getGameData(bob.getId()));
    }

    coordinator.quitGame(annResults, ann.getId());
    // The finished game and its rematch are read back from the server: Ann is exited in both, the
    // rematch keeps her 18 shots, and Bob is still playing it.
    Game<SampleGameData, SamplePlayerData> quitted = getGame("flows", annResults.getId());
    assertTrue(quitted.isExited(ann.getId()));
    assertTrue(quitted.isExitedByAll(bob.getId()));
    Game<SampleGameData, SamplePlayerData> rematch = getGame("flows", annResults.getRematchGameId());
    assertTrue(rematch.isExited(ann.getId()));
    assertTrue(rematch.isPlaying(bob.getId()));
    assertEquals(new SampleGameData(18), rematch.getGameData(ann.getId()));
  }

  @Test
  public void unknownPlayerIsSavedAgainAndRobotsComeFromTheFourthPoll() {
    RentaroInteractionsCoordinator<SampleGameData, SamplePlayerData, SampleMatchFields> coordinator =
        coordinator("robots");
    // Saved with the flag true; it is the robot the last search expects to get.
    Player<SamplePlayerData> robot = coordinator.updatePlayer(new Player<>("Robo", new SamplePlayerData(9), true));
    // The server has never seen this player: it answers PLAYER_NOT_FOUND and the player is put again.
    Player<SamplePlayerData> ghost =
        new Player<>(Id.get("ghost", TYPES.getPlayerType()), "Ghost", new SamplePlayerData(40), false);

    // With 3 retries the only other player is the robot, which is not offered yet, so nothing is
    // found.
    assertEquals(0, coordinator.findOpponents(ghost, 1, null, POLL_MILLIS, 3).size());
    // The ghost is a known player by now, and the robot finds it with a single retry.
    assertEquals(Arrays.asList(ghost), coordinator.findOpponents(robot, 1, null, POLL_MILLIS, 1));
    // Robots are allowed once the third try has found nobody.
    assertEquals(Arrays.asList(robot), coordinator.findOpponents(ghost, 1, null, POLL_MILLIS, 4));
  }

  @Test
  public void gameWithOtherPlayersUnderAKnownIdIsInvalid() {
    RentaroInteractionsCoordinator<SampleGameData, SamplePlayerData, SampleMatchFields> coordinator =
        coordinator("invalid");
    Player<SamplePlayerData> ann = coordinator.updatePlayer(new Player<>("Ann", new SamplePlayerData(1)));
    Player<SamplePlayerData> bob = coordinator.updatePlayer(new Player<>("Bob", new SamplePlayerData(2)));
    Player<SamplePlayerData> cid = coordinator.updatePlayer(new Player<>("Cid", new SamplePlayerData(3)));
    Game<SampleGameData, SamplePlayerData> game =
        coordinator.startGame(null, new SampleGameData(0), ann, Arrays.asList(bob), POLL_MILLIS, 1);
    try {
      // Cid names that id with Bob as opponent, a different set of players from the game's, so the
      // call is refused.
      coordinator.startGame(game.getId(), new SampleGameData(0), cid, Arrays.asList(bob), POLL_MILLIS, 1);
      fail();
    } catch (WebServiceSystemException e) {
      // The reason is read back from the exception as INVALID_GAME.
      assertEquals(RentaroErrorReason.INVALID_GAME, RentaroErrorReason.getRentaroErrorReason(e));
    }
  }
}
