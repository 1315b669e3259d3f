package com.rentaro.webservice;

/**
 * Test player match fields: the best score an opponent should have at most.
 */
public final class SampleMatchFields {

  final int maxBestScore;

  public SampleMatchFields(int maxBestScore) {
    this.maxBestScore = maxBestScore;
  }
}
