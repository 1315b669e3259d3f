/*
 * Test player data holding one best score; equality and hash both use that score, so assertions
 * match player data by value.
 */
package com.rentaro.webservice;

import com.rentaro.webservice.trydef.model.PlayerGameData;

/**
 * Test player data: the player's best score.
 */
public final class SamplePlayerData implements PlayerGameData {

  private final int bestScore;

  public SamplePlayerData(int bestScore) {
    this.bestScore = bestScore;
  }

  @Override
  public String getDisplayableHtml() {
    return "best <b>" + bestScore + "</b>";
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof SamplePlayerData && ((SamplePlayerData) obj).bestScore == bestScore;
  }

  @Override
  public int hashCode() {
    // The score itself is the hash, consistent with equals.
    return bestScore;
  }
}
