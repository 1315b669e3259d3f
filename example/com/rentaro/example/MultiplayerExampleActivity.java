/*
 * Hosts a one-button game inside RentaroView. onCreate builds a client for the port given in the
 * launch intent, loads the player name from saved preferences and hands control to RentaroView.
 * RentaroView then calls back through the two callback interfaces for the game screen, new game
 * data, the opponent count and match fields, preferences, HTML fragments of the results, and
 * exits. The session is passed to RentaroView with each call and is read by the play button and by
 * the results methods. The exit methods finish the activity with a result code.
 */
package com.rentaro.example;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.rentaro.example.MultiplayerExampleActivity.Best;
import com.rentaro.example.MultiplayerExampleActivity.Match;
import com.rentaro.example.MultiplayerExampleActivity.Shots;
import com.rentaro.webservice.tryclient.ResourcesCachingClient;
import com.rentaro.webservice.tryclient.android.PreferencesModel;
import com.rentaro.webservice.tryclient.android.RentaroCallback;
import com.rentaro.webservice.tryclient.android.RentaroResultsCallback;
import com.rentaro.webservice.tryclient.android.RentaroView;
import com.rentaro.webservice.trydef.RentaroService;
import com.rentaro.webservice.trydef.model.GameData;
import com.rentaro.webservice.trydef.model.GameSession;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameData;
import com.rentaro.webservice.trydef.model.RentaroTypes;

import java.util.ArrayList;
import java.util.List;

/** The host's part: a multiplayer game against the server at localhost:(extra "port"); the game is one button. */
public class MultiplayerExampleActivity extends Activity
    implements RentaroCallback<Shots, Best, Match>, RentaroResultsCallback<Shots, Best> {

  /**
   * The game key and types are shared with MultiplayerExample and the view tests, so their
   * coordinators work on the same games as this activity.
   */
  public static final String GAME_KEY = "example-pool";
  public static final String EXTRA_PORT = "port";
  /**
   * The classes come in the order game data, player data, match fields, matching the generic
   * parameters <Shots, Best, Match>.
   */
  public static final RentaroTypes TYPES = new RentaroTypes(Shots.class, Best.class, Match.class);

  /** Game data: shots taken to clear the table; player data: the best game; match fields: an opponent's worst best. */
  public static final class Shots implements GameData {
    final int shots;
    public Shots(int shots) { this.shots = shots; }
    /**
     * Plain text with no markup, so the results page reads e.g. "19 shots".
     */
    @Override public String getDisplayableHtml() { return shots + " shots"; }
  }

  public static final class Best implements PlayerGameData {
    final int best;
    public Best(int best) { this.best = best; }
    /**
     * Best(18) shows as "best 18 shots", the text the confirm page is checked for.
     */
    @Override public String getDisplayableHtml() { return "best " + best + " shots"; }
  }

  public static final class Match {
    final int maxBest;
    public Match(int maxBest) { this.maxBest = maxBest; }
  }

  /**
   * Public so tests can call startGame on it directly and skip the guide.
   */
  public RentaroView<Shots, Best, Match> rentaroView;
  public final GameSession<Shots, Best> session = new GameSession<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing port extra gives port 0.
    String server = "http://localhost:" + getIntent().getIntExtra(EXTRA_PORT, 0);
    rentaroView = new RentaroView<>(this, GAME_KEY, ResourcesCachingClient.create(new RentaroService(TYPES), server));
    PreferencesModel preferences = getPreferences();
    // The player starts with a best of 20 and no id; the view tests expect an id once the search
    // has run.
    session.setPlayer(new Player<>(preferences.getUserName(), new Best(20)));
    // The third argument chooses whether the guide is shown first or the search starts at once.
    rentaroView.startGame(this, session, preferences.isShowMultiplayerGuide());
  }

  /** The game: one button that clears the table, in one shot fewer each round. */
  @Override
  public void startGame() {
    Button play = new Button(this);
    play.setText("Clear the table");
    play.setOnClickListener(v -> {
      // Records 20 minus the current round as this player's shots, so round 1 gives 19 and a
      // rematch in round 2 gives 18, then posts the results.
      session.getCurrent().setGameData(session.getPlayer().getId(), new Shots(20 - session.getRound()));
      rentaroView.postResults(this, this, session);
    });
    setContentView(play);
  }

  /**
   * A new game starts at zero shots; each player's own Shots are set when that player plays.
   */
  @Override public Shots createGame() { return new Shots(0); }
  @Override public int getNumOpponents() { return 1; }
  @Override public Match getPlayerMatchFields() { return new Match(40); }

  @Override
  public void savePreferences(PreferencesModel preferences) {
    // apply writes in the background, and the session's screen name is updated at once so the
    // pages show the new name.
    settings().edit().putBoolean("showGuide", preferences.isShowMultiplayerGuide())
        .putString("name", preferences.getUserName()).apply();
    session.getPlayer().setScreenName(preferences.getUserName());
  }

  @Override
  public PreferencesModel getPreferences() {
    // Until savePreferences has stored values, the guide is shown and the name is "Player".
    return new PreferencesModel(settings().getBoolean("showGuide", true), settings().getString("name", "Player"));
  }

  /**
   * All settings live in one private preferences file named "multiplayer".
   */
  private SharedPreferences settings() { return getSharedPreferences("multiplayer", MODE_PRIVATE); }

  @Override public void exitAtStartGameScreen() { exit(); }
  @Override public void exit() { setResult(RESULT_OK); finish(); }
  /**
   * RESULT_FIRST_USER marks a failed exit, and exit uses RESULT_OK; the view tests check both
   * codes.
   */
  @Override public void exitWithFailure() { setResult(RESULT_FIRST_USER); finish(); }

  @Override
  public void appendHtmlForLocalResults(StringBuilder html) {
    html.append("You: ").append(session.getGameDataForCurrentPlayer().getDisplayableHtml());
  }

  @Override
  public void appendHtmlForCombinedResults(StringBuilder html, GameSession<Shots, Best> gameSession) {
    // The opponents are copied so that putting the player first leaves the session's list
    // unchanged, e.g. "Ann: 19 shots<br>Bob &lt;3: 16 shots".
    List<Player<Best>> players = new ArrayList<>(gameSession.getOpponents());
    players.add(0, gameSession.getPlayer());
    for (Player<Best> player : players) {
      // Screen names are HTML-escaped because players type them, so "Bob <3" becomes "Bob &lt;3";
      // game data is already HTML.
      html.append(TextUtils.htmlEncode(player.getScreenName())).append(": ")
          .append(gameSession.getCurrent().getGameData(player.getId()).getDisplayableHtml()).append("<br>");
    }
  }
}
