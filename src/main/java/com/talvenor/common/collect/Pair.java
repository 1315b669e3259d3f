package com.talvenor.common.collect;

/**
 * Two values of types F and S.
 */
public final class Pair<F, S> {
}
