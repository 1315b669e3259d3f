package com.rentaro.webservice;

import com.rentaro.webservice.trydef.model.GameData;

/**
 * Test game data: the shots one player took in a game.
 */
public final class SampleGameData implements GameData {

  private final int shots;

  public SampleGameData(int shots) {
    this.shots = shots;
  }

  @Override
  public String getDisplayableHtml() {
    return "<b>" + shots + "</b> shots";
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof SampleGameData && ((SampleGameData) obj).shots == shots;
  }

  @Override
  public int hashCode() {
    return shots;
  }
}
