/*
 * Integer helpers that share a single Random instance.
 */
package com.talvenor.common.utils;

import java.util.Random;

public final class MyIntegers {

    private static final Random RAND = new Random();

    /**
     * Folds num into 0..range-1 by taking the absolute value and then the remainder: -7 with range
     * 5 gives 2.
     */
    public static int sanitize(int num, int range) {
        return makeNonNegative(num) % range;
    }

    public static int getNextRandom(int range) {
        return RAND.nextInt(range);
    }

    private static int makeNonNegative(int num) {
        return (num < 0) ? -num : num;
    }

}
