/*
 * Builds and shows the end-of-game or restart-confirmation dialog as a Runnable that the caller
 * schedules. run picks a title, an HTML message and two button labels from the Status, and stores
 * a new best score when a finished game beats the old one. It renders the message in a WebView
 * inside an inflated layout and wires an optional Facebook post button and a StarView. A static
 * flag shared by all instances marks that a dialog is up: run does nothing while it is set, it is
 * set just before the dialog shows, and each button clears it. The positive button restarts the
 * table; the negative button either only closes the dialog (restart) or records a metrics event
 * and hands activity shutdown to the ad display as a callback.
 */
package com.talvenor.pool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvenor.pool.view.StarView;
import com.rentaro.client.ads.AdsDisplay;
import com.rentaro.client.metrics.Metrics;
import com.rentaro.client.social.facebook.FacebookConnector;
import com.rentaro.client.social.facebook.LoginButton;

public final class GameFinishedDialog implements Runnable {

    /**
     * Inserted into the text posted from the Facebook button.
     */
    protected static final String GAME_NAME = "Pool HD";
    private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * Appended to the Facebook post so the message ends with the store listing.
     */
    private static final String MARKET_WEB_URL = "https://market.android.com/details?id=com.talvenor.pool";

    public enum Status {
        RESTART, FINISHED, FORFEITED;
    }

    /**
     * Static and volatile so every instance and thread sees one value; because the dialog is not
     * cancelable, only its two buttons reset it to false.
     */
    private static volatile boolean showingFinishedDialog = false;

    /**
     * Lets callers check for a visible dialog before creating another; run itself repeats the same
     * check.
     */
    public static boolean isAlreadyShowing() {
        return showingFinishedDialog;
    }

    private final Activity activity;
    private final AdsDisplay adsDisplay;
    private final Sounds sounds;
    private final Metrics metrics;
    private final UserPrefs userPrefs;
    private final PoolTable poolTable;
    private final Status status;
    private final ScoreCard scoreCard;
    private final Handler handler;

    public GameFinishedDialog(final Activity activity, final AdsDisplay adsDisplay,
        Sounds sounds, Metrics metrics, UserPrefs userPrefs, PoolTable table, Status status,
        ScoreCard scoreCard, Handler handler) {

        this.activity = activity;
        this.adsDisplay = adsDisplay;
        this.sounds = sounds;
        this.metrics = metrics;
        this.userPrefs = userPrefs;
        this.poolTable = table;
        this.status = status;
        this.scoreCard = scoreCard;
        this.handler = handler;
    }

    @Override
    public synchronized void run() {
        // A second run while a dialog is up, from this or any other instance, returns without
        // building anything.
        if (!showingFinishedDialog) {
            final StringBuilder html = new StringBuilder("<font color='white'>");
            final String title;
            final String firstButtonText;
            final String secondButtonText;
            // Read once here; the FINISHED branch and the Facebook listener both use this same
            // count.
            final int numShots = scoreCard.getNumShots();
            final boolean enableFacebookButton;

            switch (status) {
                case RESTART:
                {
                    enableFacebookButton = false;
                    title = "Restart Game";
                    html.append("Abandon the current game?");
                    firstButtonText = "Confirm Restart";
                    secondButtonText = "Cancel";
                    break;
                }
                case FINISHED:
                {
                    enableFacebookButton = true;
                    title = "Game Finished";
                    html.append("You took ").append(numShots).append(" shots to finish the game. ");
                    final int previousTopScore = userPrefs.getTopScore();
                    // Fewer shots is better and the test is strict: 12 shots against a stored 15
                    // replaces the score with 12, while 15 against 15 only reports the existing
                    // best.
                    final boolean newTopScore = numShots < previousTopScore;
                    if (newTopScore) {
                        // hasTopScore only chooses the wording; the new score is saved in both
                        // cases.
                        if (userPrefs.hasTopScore()) {
                            html.append("You bested your previous top score of ")
                                .append(previousTopScore)
                                .append(" shots! ");
                        } else {
                            html.append("This is your new best score! ");
                        }
                        userPrefs.setTopScore(numShots);
                    } else {
                        html.append("Your best score so far is ")
                            .append(previousTopScore)
                            .append(" shots.");
                    }
                    firstButtonText = "Start New";
                    secondButtonText = "Quit Game";
                    break;
                }
                case FORFEITED:
                {
                    enableFacebookButton = false;
                    title = "Game Forfeited";
                    html.append("You pocketed the black ball before finishing the table. You lost.");
                    firstButtonText = "Start New";
                    secondButtonText = "Quit Game";
                    break;
                }
                default:
                {
                    // Unreachable for the three Status values, but needed so the compiler sees
                    // every final local above as assigned before use.
                    throw new UnsupportedOperationException();
                }
            }
            final LayoutInflater factory = LayoutInflater.from(activity);
            final View dialogView = factory.inflate(R.layout.game_finished, null);
            final WebView webView = (WebView) dialogView.findViewById(R.id.webview);
            webView.setBackgroundColor(0); // transparent
            // Tells the WebView not to use its cache when loading.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The closing tag is appended after the switch so the text from every branch ends
            // inside the same font element.
            html.append("</font><br><br>");
            webView.loadData(html.toString(), "text/html", "UTF-8");

            final LoginButton facebookLoginButton =
                (LoginButton) dialogView.findViewById(R.id.facebook_login_button);

            // Only the FINISHED branch enables the button; the other statuses hide it with GONE,
            // so it takes no layout space.
            if (enableFacebookButton) {
                facebookLoginButton.setVisibility(View.VISIBLE);
                facebookLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final FacebookConnector fb =
                            new FacebookConnector(FACEBOOK_APP_ID, activity, metrics);

                        // posts the custom status
                        final int topScore = userPrefs.getTopScore();
                        final String msg =
                            "Cool! I took just " + numShots + " shots to finish " + GAME_NAME
                                + " Android game: " + MARKET_WEB_URL;
                        fb.postScore(msg, topScore);
                    }
                });
            } else {
                facebookLoginButton.setVisibility(View.GONE);
            }

            // Set up on the same inflated view before the dialog is built, using the handler,
            // sounds and score card this object was given.
            new StarView(dialogView, handler, sounds, scoreCard).configureStars();

            // Raised before show() so a run that arrives while the dialog is opening is ignored.
            showingFinishedDialog = true;

            // The dialog is created with setCancelable(false), so back presses and outside taps
            // cannot dismiss it and leave the flag stuck at true.
            new AlertDialog.Builder(activity).setTitle(title).setPositiveButton(
                firstButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int whichButton) {
                        dialog.dismiss();
                        // Cleared before restarting so a later run can show a dialog again.
                        showingFinishedDialog = false;
                        poolTable.restartGame();
                        // Runs for every status, including a confirmed restart; no callback is
                        // passed here, unlike on the quit paths.
                        adsDisplay.show(null);
                    }
                }).setNegativeButton(secondButtonText, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int whichButton) {
                    dialog.dismiss();
                    showingFinishedDialog = false;

                    // For RESTART the negative button is Cancel, so the default branch only
                    // dismisses and the game carries on.
                    switch (status) {
                        case FINISHED:
                        {
                            metrics.recordEvent(MetricsEvents.EXIT_AFTER_FINISH);
                            // activity.finish is deferred into this callback, so the activity
                            // closes only when the ad display runs it.
                            adsDisplay.show(new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                }
                            });
                            break;
                        }
                        case FORFEITED:
                        {
                            metrics.recordEvent(MetricsEvents.EXIT_BEFORE_FINISH);
                            // Same as the FINISHED path, but it records the exit-before-finish
                            // event.
                            adsDisplay.show(new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                }
                            });
                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }
                }
            }).setView(dialogView).setCancelable(false).create().show();
        }
    }
}
