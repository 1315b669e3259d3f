/*
 * Runs one whole two-player game under Robolectric against a local server on a free port. Bob
 * plays through the blocking coordinator calls on a background thread. Ann is driven on the main
 * thread by clicking her activity's buttons. The two meet only through the server, because both
 * build clients for the same port and game key. Progress is followed by polling which screen Ann
 * shows, and each new screen is printed with its page text, so the run reads as a walkthrough.
 */
package com.rentaro.example;

import static android.os.Looper.getMainLooper;
import static com.rentaro.example.MultiplayerExampleActivity.GAME_KEY;
import static com.rentaro.example.MultiplayerExampleActivity.TYPES;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.rentaro.example.MultiplayerExampleActivity.Best;
import com.rentaro.example.MultiplayerExampleActivity.Match;
import com.rentaro.example.MultiplayerExampleActivity.Shots;
import com.rentaro.webservice.server.StandInServer;
import com.rentaro.webservice.tryclient.RentaroInteractionsCoordinator;
import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.android.R;
import com.rentaro.webservice.trydef.RentaroService;
import com.rentaro.webservice.trydef.model.Player;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ann (the example's activity) and Bob (a coordinator) play a game. Run: mvn -o test -Dtest=MultiplayerExample */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerExample {

  @Test
  public void twoPlayersFromTheGuideToTheResults() throws Exception {
    // Port 0 lets the system pick a free port, and the next line reads back the real one so both
    // players reach the same server.
    var server = StandInServer.start(0);
    int port = server.getAddress().getPort();
    // Bob gets his own thread because his coordinator calls wait on the server, while Ann's side
    // needs the main looper kept running to move through her screens.
    var bob = new Thread(() -> playBob("http://localhost:" + port));
    bob.start();
    var ann = Robolectric.buildActivity(MultiplayerExampleActivity.class,
        new Intent().putExtra(MultiplayerExampleActivity.EXTRA_PORT, port)).setup().get();
    // The guide comes first because fresh preferences default showGuide to true.
    await(ann, () -> screen(ann).equals("guide"));
    ((EditText) ann.findViewById(R.id.user_name_et)).setText("Ann");
    ann.findViewById(R.id.start_multiplayer_button).performClick();
    await(ann, () -> screen(ann).equals("confirm game"));
    ann.findViewById(R.id.start_button).performClick();
    await(ann, () -> screen(ann).equals("game"));
    ((ViewGroup) ann.findViewById(android.R.id.content)).getChildAt(0).performClick();
    await(ann, () -> ann.findViewById(R.id.continue_button).isEnabled());
    System.out.println("Ann: Continue (a rematch) enabled; she leaves with Exit");
    ann.findViewById(R.id.exit_button).performClick();
    // The join has a limit so a stuck Bob cannot hang the run, and the server is stopped only
    // after he is done.
    bob.join(30000);
    server.stop(0);
  }

  /**
   * Bob's calls follow the order the game needs: register, find one opponent, start the game, set
   * his own data, then publish and wait for the result.
   */
  private static void playBob(String server) {
    var coordinator = RentaroInteractionsCoordinator.<Shots, Best, Match>create(GAME_KEY,
        ResourcesCachingClient.create(new RentaroService(TYPES), server));
    var bob = coordinator.updatePlayer(new Player<>("Bob", new Best(18)));
    System.out.println("Bob: registered as " + bob.getId().getValue());
    // The arguments are the player, the number of opponents, the match fields, and then the two
    // values that RentaroInteractionsCoordinatorTest passes as POLL_MILLIS and RETRIES.
    var found = coordinator.findOpponents(bob, 1, new Match(40), 50, 600);
    System.out.println("Bob: found " + found.get(0).getScreenName());
    // No id given: both players derive the same one from their sorted ids.
    var game = coordinator.startGame(null, new Shots(0), bob, found, 50, 600);
    System.out.println("Bob: joined game " + game.getId().getValue() + ", players joined: " + game.getJoinedCount());
    game.setGameData(bob.getId(), new Shots(16));
    System.out.println("Bob: results published, game completed: " + coordinator.publishResults(game, bob, 50, 600).isCompleted());
  }

  /**
   * Identifies the screen by which known button exists, checked in this order; a screen with none
   * of them is taken to be the game.
   */
  private static String screen(Activity a) {
    return a.findViewById(R.id.start_multiplayer_button) != null ? "guide"
        : a.findViewById(R.id.find_new_partner_button) != null ? "find opponents"
        : a.findViewById(R.id.start_button) != null ? "confirm game"
        : a.findViewById(R.id.continue_button) != null ? "results" : "game";
  }

  /**
   * Holds the last screen name printed. It is static so it carries across await calls, and each
   * screen is printed once however many passes the loop makes on it.
   */
  private static String shown;

  /** Runs the main looper until done, printing each screen Ann reaches and its page's text. */
  private static void await(Activity ann, BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 30000;
    do {
      // Idling runs the main looper's queued tasks, so UI updates posted by background work happen
      // before the checks.
      shadowOf(getMainLooper()).idle();
      if (!screen(ann).equals(shown)) {
        WebView web = ann.findViewById(R.id.webview);
        // A screen without a WebView, such as the game, is printed with no page text.
        var page = web == null ? null : shadowOf(web).getLastLoadData();
        System.out.println("Ann: " + (shown = screen(ann)) + " screen "
            + (page == null ? "" : page.data.replaceAll("(<[^>]+>)+", " ")));
      }
      // Being a do-while, every call idles at least once, and a condition that is never met fails
      // after about 30 s instead of hanging.
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(50);
    } while (!done.getAsBoolean());
  }
}
