/*
 * Categories assigned to each Ball constant.
 */
package com.talvenor.pool;

public enum BallType {

    STRIKER,

    SOLID,

    STRIPED,

    BLACK

}
