/*
 * Shows short help toasts and limits how often each hint can appear. Each HelpItem has a counter
 * that starts at zero. showHelp raises the counter and posts the toast only while the count is
 * below the item's maxHints. So the game-play hint shows once and the moving-balls warning shows
 * up to five times.
 */
package com.talvenor.pool.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class HelpView {

  private final Map<HelpItem,Integer> helpCount = new HashMap<HelpItem,Integer>() ;

  public HelpView() {
    for (HelpItem item : HelpItem.values()) {
      helpCount.put(item, 0) ;
    }
  }
  
  /**
   * The counter is updated on the calling thread; only the Toast is posted, so it runs on the
   * handler's thread.
   */
  public void showHelp(final Context context, Handler handler, final HelpItem helpItem) {
    final int count = helpCount.get(helpItem) ;
    if (count < helpItem.maxHints) {
      helpCount.put(helpItem, count+1) ;
      handler.post(new Runnable() {
        @Override public void run() {
          Toast.makeText(context, helpItem.msg, Toast.LENGTH_LONG).show();  
        }
      }) ;
    }
  }
  
  public enum HelpItem {
    HELP_GAME_PLAY(1, "Touch behind the white ball to aim and strike.")
    ,STRIKE_DISALLOWED_WHEN_BALLS_ARE_MOVING(5, "Wait for the balls to stop moving before taking strike.") ;
    
    final int maxHints ;
    final String msg ;
    
    HelpItem(int maxHints, String msg) {
      this.maxHints = maxHints ;
      this.msg = msg ;
    }
  }
}
