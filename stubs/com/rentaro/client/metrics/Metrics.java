// Stand-in for the analytics client: records the game's events.
package com.rentaro.client.metrics;

public interface Metrics {

    void recordEvent(Enum<?> event);

    void stop();
}
