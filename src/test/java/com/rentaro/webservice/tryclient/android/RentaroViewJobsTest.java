/*
 * Tests RentaroView hosted in MultiplayerExampleActivity, with a fresh local server for each test.
 * Ann is driven through the UI by clicks under Robolectric, and Bob is played directly through a
 * coordinator. The helpers build on each other. toConfirm registers Bob and runs Ann's search to
 * the confirm screen; toGame starts Bob's game in the background and clicks Start; toResults plays
 * Ann's turn and waits for the combined results. Background work reaches the UI through await
 * loops that idle the main looper within a time limit. The last tests swap in a server with canned
 * answers to check each error message.
 */
package com.rentaro.webservice.tryclient.android;

import static android.app.Activity.RESULT_FIRST_USER;
import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static com.rentaro.example.MultiplayerExampleActivity.EXTRA_PORT;
import static com.rentaro.example.MultiplayerExampleActivity.GAME_KEY;
import static com.rentaro.example.MultiplayerExampleActivity.TYPES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.WebContext;
import com.rentaro.example.MultiplayerExampleActivity;
import com.rentaro.example.MultiplayerExampleActivity.Best;
import com.rentaro.example.MultiplayerExampleActivity.Match;
import com.rentaro.example.MultiplayerExampleActivity.Shots;
import com.rentaro.webservice.server.StandInServer;
import com.rentaro.webservice.tryclient.RentaroInteractionsCoordinator;
import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.android.view.GuiMessages;
import com.rentaro.webservice.trydef.RentaroService;
import com.rentaro.webservice.trydef.model.Game;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.TypedKeysRentaro;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** One test a job, M1 to M6: RentaroView in the example's host activity (Ann) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RentaroViewJobsTest {

  private HttpServer server;
  private ResourcesCachingClient<Shots, Best, Match> resources;
  private RentaroInteractionsCoordinator<Shots, Best, Match> coordinator;
  private MultiplayerExampleActivity ann;
  private Player<Best> bob;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start(0);
    // This client and coordinator play Bob and read games back from the server.
    resources = ResourcesCachingClient.create(new RentaroService(TYPES), "http://localhost:" + port(server));
    coordinator = RentaroInteractionsCoordinator.create(GAME_KEY, resources);
  }

  /** A search still running is cancelled, so that it cannot delay or answer into the next test. */
  @After
  public void stopServer() {
    Dialog d = ShadowDialog.getLatestDialog();
    if (d instanceof ProgressDialog && d.isShowing()) {
      d.cancel();
      shadowOf(getMainLooper()).idle();
    }
    server.stop(0);
  }

  private static int port(HttpServer s) {
    return s.getAddress().getPort();
  }

  /**
   * setup() takes the activity through create, start and resume, so onCreate has already shown the
   * first screen.
   */
  private static MultiplayerExampleActivity launch(int port) {
    return Robolectric.buildActivity(MultiplayerExampleActivity.class, new Intent().putExtra(EXTRA_PORT, port))
        .setup().get();
  }

  /** Ann skips the guide and searches (as a host does whose player hid the guide). */
  private static MultiplayerExampleActivity search(int port) {
    MultiplayerExampleActivity a = launch(port);
    // Called after onCreate has shown the guide; false goes straight to the search.
    a.rentaroView.startGame(a, a.session, false);
    return a;
  }

  /**
   * Unlike MultiplayerExample's await, this checks done before each pass and may return without
   * idling; it fails after 20 s.
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      shadowOf(getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  /**
   * Null when no alert dialog is showing, so polling with equals just keeps waiting.
   */
  private static String message() {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : null;
  }

  private static void clickOk() {
    // Idling after the click lets the handler run, e.g. finishing the activity, before the caller
    // asserts.
    ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
    shadowOf(getMainLooper()).idle();
  }

  /**
   * isFinishing shows that finish() ran, and the result code is the one exit or exitWithFailure
   * set.
   */
  private static void assertExited(MultiplayerExampleActivity a, int resultCode) {
    assertTrue(a.isFinishing());
    assertEquals(resultCode, shadowOf(a).getResultCode());
  }

  private String page() {
    // The HTML most recently loaded into the WebView with loadData.
    return shadowOf((WebView) ann.findViewById(R.id.webview)).getLastLoadData().data;
  }

  /**
   * The game screen replaces the content with the single play button, so no WebView is found
   * there.
   */
  private boolean onGameScreen() {
    return ann.findViewById(R.id.webview) == null;
  }

  private void toConfirm() throws InterruptedException {
    // The name holds a markup character, so pages must show it as "Bob &lt;3"; Bob is registered
    // before Ann searches so she can find him.
    bob = coordinator.updatePlayer(new Player<>("Bob <3", new Best(18)));
    ann = search(port(server));
    await(() -> ann.findViewById(R.id.start_button) != null);
  }

  /** Bob starts the game (the id derived from both players' ids) and publishes his results once joined. */
  private CompletableFuture<Game<Shots, Best>> toGame() throws InterruptedException {
    toConfirm();
    // Ann's session player, read after her search has given it an id.
    List<Player<Best>> opponents = List.of(ann.session.getPlayer());
    // Bob waits first for Ann to join and then for her results, so he runs in the background, and
    // the future lets a test check his outcome.
    CompletableFuture<Game<Shots, Best>> bobPlays = CompletableFuture.supplyAsync(() -> {
      Game<Shots, Best> game = coordinator.startGame(null, new Shots(0), bob, opponents, 50, 200);
      game.setGameData(bob.getId(), new Shots(16));
      return coordinator.publishResults(game, bob, 50, 200);
    });
    ann.findViewById(R.id.start_button).performClick();
    await(this::onGameScreen);
    return bobPlays;
  }

  /**
   * The content's first child is the single play button.
   */
  private void play() {
    ((ViewGroup) ann.findViewById(android.R.id.content)).getChildAt(0).performClick();
  }

  private void toResults() throws InterruptedException {
    toGame();
    play();
    // Continue is enabled once the combined results are in.
    await(() -> ann.findViewById(R.id.continue_button).isEnabled());
  }

  /** Also issue 5's: the guide's Start leads to the find-opponents screen through the ViewController. */
  @Test
  public void m1_guideShowsPageAndPreferencesThenStartSavesThemAndSearchesWhoseExitExits() throws Exception {
    ann = launch(port(server));
    // The guide page comes from the app's assets, and the name field and checkbox start from the
    // saved preferences: the default name and a checked box.
    assertEquals("file:///android_asset/multiplayer_guide.html",
        shadowOf((WebView) ann.findViewById(R.id.webview)).getLastLoadedUrl());
    EditText name = ann.findViewById(R.id.user_name_et);
    CheckBox showAgain = ann.findViewById(R.id.show_multiplayer_guide_checkbox);
    assertEquals(ann.getPreferences().getUserName(), name.getText().toString());
    assertTrue(showAgain.isChecked());

    // The surrounding spaces and the cleared box show that Start trims the name before saving it
    // and also stores the checkbox.
    name.setText("  Ann ");
    showAgain.setChecked(false);
    ann.findViewById(R.id.start_multiplayer_button).performClick();
    assertEquals("Ann", ann.getPreferences().getUserName());
    assertFalse(ann.getPreferences().isShowMultiplayerGuide());
    // Start goes straight to the find-opponents screen and shows a progress dialog for the search.
    assertNotNull(ann.findViewById(R.id.find_new_partner_button));
    assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    // Dismiss on the search screen exits with RESULT_OK, not as a failure.
    ann.findViewById(R.id.dismiss_button).performClick();
    assertExited(ann, RESULT_OK);
  }

  @Test
  public void m1_guideExitExits() {
    ann = launch(port(server));
    ann.findViewById(R.id.exit_button).performClick();
    assertExited(ann, RESULT_OK);
  }

  @Test
  public void m2_searchSavesPlayerAndConfirmShowsTheOpponentFound() throws Exception {
    toConfirm();
    // The search has saved Ann's player, so it has an id, and it found exactly Bob.
    assertTrue(ann.session.getPlayer().hasId());
    assertEquals(1, ann.session.getOpponents().size());
    assertEquals(bob.getId(), ann.session.getOpponents().get(0).getId());
    String page = page();
    // Bob's name appears escaped and his data as "best 18 shots".
    assertTrue(page, page.contains("Found Opponent") && page.contains("Name: Bob &lt;3")
        && page.contains("best 18 shots"));
  }

  @Test
  public void m2_noOpponentShowsNotFoundThenExitsWithFailure() throws Exception {
    // Nobody else is registered on this test's fresh server, so the search runs out and shows the
    // not-found message.
    ann = search(port(server));
    await(() -> GuiMessages.OPPONENTS_NOT_FOUND.equals(message()));
    clickOk();
    assertExited(ann, RESULT_FIRST_USER);
  }

  @Test
  public void m3_startJoinsTheOpponentsGameAndStartsThePlay() throws Exception {
    toGame();
    Game<Shots, Best> game = ann.session.getCurrent();
    // The expected id is Bob's id value, an underscore, then Ann's id value, and both players have
    // joined.
    assertEquals(bob.getId().getValue() + "_" + ann.session.getPlayer().getId().getValue(), game.getId().getValue());
    assertEquals(2, game.getJoinedCount());
  }

  @Test
  public void m3_opponentNotJoiningTimesOut() throws Exception {
    // Bob never starts the game, so Ann's wait for him to join runs out.
    toConfirm();
    ann.findViewById(R.id.start_button).performClick();
    await(() -> "Timed out while waiting for the opponent to join!".equals(message()));
    clickOk();
    assertExited(ann, RESULT_FIRST_USER);
  }

  @Test
  public void m4_resultsLocalAtOnceThenCombinedWithContinueAndExitQuits() throws Exception {
    CompletableFuture<Game<Shots, Best>> bobPlays = toGame();
    play();
    // Right after the click only the local result shows, 20 minus round 1 = 19 shots, and Continue
    // is still disabled.
    assertTrue(page(), page().contains("You: 19 shots"));
    assertFalse(ann.findViewById(R.id.continue_button).isEnabled());
    await(() -> ann.findViewById(R.id.continue_button).isEnabled());
    // The combined results list Ann first and Bob second, separated by <br>, as
    // appendHtmlForCombinedResults writes them.
    assertTrue(page(), page().contains(ann.session.getPlayer().getScreenName() + ": 19 shots<br>Bob &lt;3: 16 shots"));
    // get() waits for Bob's background flow, whose publish ends with the game completed.
    assertTrue(bobPlays.get().isCompleted());

    ann.findViewById(R.id.exit_button).performClick();
    assertExited(ann, RESULT_OK);
    // Reading the game back shows that Exit also quit it on the server, besides finishing the
    // activity.
    Game<Shots, Best> onServer = resources.getGames().get(ann.session.getCurrent().getId(),
        new WebContext.Builder().put(TypedKeysRentaro.GAME_KEY, GAME_KEY).build());
    assertTrue(onServer.isExited(ann.session.getPlayer().getId()));
  }

  @Test
  public void m4_opponentWhoLeftIsReportedAndDismissQuitsTheGame() throws Exception {
    toConfirm();
    // With 10 ms and one retry Bob gives up before Ann joins, and the assertion shows he is marked
    // exited.
    Game<Shots, Best> gaveUp = coordinator.startGame(null, new Shots(0), bob, List.of(ann.session.getPlayer()), 10, 1);
    assertTrue(gaveUp.isExited(bob.getId()));
    ann.findViewById(R.id.start_button).performClick();
    await(this::onGameScreen);
    play();
    // After Ann plays, the view finds that Bob has left and reports it instead of showing combined
    // results.
    await(() -> GuiMessages.OPPONENT_LEFT_GAME.equals(message()));
    clickOk();
    // Clicking OK has also quit the game on the server for Ann.
    Game<Shots, Best> onServer = resources.getGames().get(ann.session.getCurrent().getId(),
        new WebContext.Builder().put(TypedKeysRentaro.GAME_KEY, GAME_KEY).build());
    assertTrue(onServer.isExited(ann.session.getPlayer().getId()));
  }

  @Test
  public void m5_continueStartsTheRematchByItsId() throws Exception {
    toResults();
    // The rematch id comes with the game Ann just finished, and Bob starts it by that id in the
    // background.
    Id<Game<Shots, Best>> rematchId = ann.session.getCurrent().getRematchGameId();
    List<Player<Best>> opponents = List.of(ann.session.getPlayer());
    CompletableFuture.runAsync(() -> coordinator.startGame(rematchId, new Shots(0), bob, opponents, 50, 200));
    ann.findViewById(R.id.continue_button).performClick();
    await(this::onGameScreen);
    // The rematch counts as round 2, so Ann's next play would record 18 shots.
    assertEquals(2, ann.session.getRound());
    assertEquals(rematchId, ann.session.getCurrent().getId());
    assertEquals(2, ann.session.getCurrent().getJoinedCount());
  }

  @Test
  public void m6_errorsShowTheirMessagesThenExitWithFailure() throws Exception {
    // With the server stopped, the search cannot connect and shows the network error.
    server.stop(0);
    assertSearchFailsWith(port(server), "Network Error: Try Again!");

    // Holds the status code and body that the canned server sends; it is an array so the handler
    // lambda reads values the test changes between searches.
    String[] answer = new String[2];
    HttpServer canned = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    canned.createContext("/", exchange -> {
      // Every request, whatever its path, gets the same status and body.
      byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    canned.start();
    try {
      // A 412 whose body is INVALID_GAME is shown as the corrupted-game message.
      answer[0] = "412";
      answer[1] = "INVALID_GAME";
      assertSearchFailsWith(port(canned), "Error: corrupted game. Abandoning. Try Again");
      answer[0] = "403";
      // A 403 shows its body text unchanged.
      answer[1] = "The tables are closed till noon.";
      assertSearchFailsWith(port(canned), answer[1]);
      // A 500 keeps the last body but is shown as a generic message naming the status.
      answer[0] = "500";
      assertSearchFailsWith(port(canned), "Unexpected error: 500 SERVER_ERROR. "
          + "Please upgrade your application to the latest version and try again.");
    } finally {
      // Stopped in finally so a failed assertion does not leave it running.
      canned.stop(0);
    }
  }

  private static void assertSearchFailsWith(int port, String expected) throws InterruptedException {
    // Each check launches a fresh activity on the given port, waits for the alert, confirms it and
    // expects a failed exit.
    MultiplayerExampleActivity a = search(port);
    await(() -> expected.equals(message()));
    clickOk();
    assertExited(a, RESULT_FIRST_USER);
  }

  @Test
  public void m6_cancellingTheProgressDialogCancelsTheSearchAndFindNewPartnerSearchesAgain() throws Exception {
    coordinator.updatePlayer(new Player<>("Bob", new Best(18)));
    ann = search(port(server));
    // Waits until Ann's player is saved, so the search has begun, and keeps her id for the end.
    await(() -> ann.session.getPlayer().hasId());
    Id<Player<Best>> annId = ann.session.getPlayer().getId();
    Dialog progress = ShadowDialog.getLatestDialog();
    // After the cancel, two seconds of idling give a still-running search the chance to answer;
    // even with Bob available the screen must stay on find opponents and not move to confirm.
    progress.cancel();
    long end = System.currentTimeMillis() + 2000;
    await(() -> System.currentTimeMillis() > end);
    assertFalse(progress.isShowing());
    assertNotNull("still searching, not confirming", ann.findViewById(R.id.find_new_partner_button));
    assertFalse(ann.isFinishing());

    // Find new partner starts the search again, and this time it reaches the confirm screen.
    ann.findViewById(R.id.find_new_partner_button).performClick();
    await(() -> ann.findViewById(R.id.start_button) != null);
    // The second search keeps Ann's saved player instead of registering a new one.
    assertEquals(annId, ann.session.getPlayer().getId());
  }
}
