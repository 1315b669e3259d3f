/*
 * Names the analytics events the game records through Metrics.
 */
package com.talvenor.pool;

public enum MetricsEvents {

    START_GAME, RESTART_GAME, EXIT_AFTER_FINISH, EXIT_BEFORE_FINISH;
}
