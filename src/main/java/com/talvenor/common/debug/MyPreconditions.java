/*
 * Static argument and state checks that return normally when their condition holds and otherwise
 * throw an unchecked exception. Only checkArgument(String, boolean) carries caller text, and it
 * turns a null message into an empty string.
 */
package com.talvenor.common.debug;

public final class MyPreconditions {

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Throws NullPointerException when value is not null, and otherwise returns null.
     */
    public static <T> T checkNull(T value) {
        if (value != null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkArgument(boolean condition) {
        checkArgument(null, condition);
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            message = message == null ? "" : message;
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void fail(String message) {
        throw new IllegalStateException();
    }

}
