/*
 * Animates the star rating. configureStars first dims all three ball images, then reads the star
 * count from ScoreCard. It schedules one StarLighter for each earned star, one second apart. Each
 * StarLighter makes its ball fully opaque and plays the star sound, and the third one also plays
 * applause.
 */
package com.talvenor.pool.view;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.talvenor.pool.R;
import com.talvenor.pool.ScoreCard;
import com.talvenor.pool.Sounds;

public final class StarView {

  private final View view ;
  private final Sounds sounds ;
  private final ScoreCard scoreCard ;
  private final Handler handler ;
  
  public StarView(View view, Handler handler, Sounds sounds, ScoreCard scoreCard) {
    this.view = view ;
    this.sounds = sounds ;
    this.scoreCard = scoreCard ;
    this.handler = handler ;
  }

  public void configureStars() {
    updateStar(R.id.ball1, false) ;
    updateStar(R.id.ball2, false) ;
    updateStar(R.id.ball3, false) ;

    // With 2 stars, ball1 lights at 1 s and ball2 at 2 s; ball3 stays dim and no applause plays.
    final int numStars = scoreCard.getNumStars() ;
    if (numStars > 0)
      handler.postDelayed(new StarLighter(R.id.ball1, false), 1000/*msec*/) ;
    if (numStars > 1)
      handler.postDelayed(new StarLighter(R.id.ball2, false), 2000/*msec*/) ;
    if (numStars > 2)
      handler.postDelayed(new StarLighter(R.id.ball3, true), 3000/*msec*/) ;
  }

  private void updateStar(int ballId, boolean show) {
    ImageView ball = (ImageView) view.findViewById(ballId) ;
    // An alpha of 70 out of 255 leaves an unearned star faintly visible; 255 makes it fully
    // opaque.
    ball.setAlpha(show ? 255 : 70);
  }

  final class StarLighter implements Runnable {
    private final int starId ;
    private final boolean applause ;

    StarLighter(int starId, boolean applause) {
      this.starId = starId ;
      this.applause = applause ;
    }

    @Override
    public void run() {
      updateStar(starId, true) ;
      sounds.playStar();
      if (applause) {
        sounds.playApplause() ;
      }
    }
  }
}
