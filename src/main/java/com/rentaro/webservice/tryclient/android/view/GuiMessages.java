/*
 * Holds user-facing message strings as constants, and the private constructor keeps the class from
 * being instantiated; OPPONENTS_NOT_FOUND is shown by both the opponent search screen and the
 * confirm screen.
 */
package com.rentaro.webservice.tryclient.android.view;

public final class GuiMessages {
  public static final String RESULTS_TITLE =
    "Posting results and waiting for the opponent to finish";

  public static final String RESULTS_TIMEOUT =
    "Timed out while waiting for the opponent's results!";

  public static final String OPPONENTS_NOT_FOUND =
    "All players are busy playing others! Try again after a short wait.";

  public static final String OPPONENT_LEFT_GAME = "Opponent left without completing the game.";
  private GuiMessages() {}
}
