/*
 * Holds one value fixed at construction. createFlag is a factory that does the same as the
 * constructor.
 */
package com.talvenor.common.flags;

public final class Flag<T> {

    private final T value;

    public Flag(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public static <V> Flag<V> createFlag(V defaultValue) {
        return new Flag<V>(defaultValue);
    }

}
