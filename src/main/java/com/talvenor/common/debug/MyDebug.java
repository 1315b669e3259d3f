/*
 * Debug hooks whose methods all have empty bodies, so every call has no effect. DEBUG is a
 * constant false, so code guarded by it never runs.
 */
package com.talvenor.common.debug;

public final class MyDebug {

    public static final boolean DEBUG = false;

    public static void print(String str) {
    }

    public static void println(String str) {
    }

    public static void print(Throwable t) {
    }

    public static void myAssert(boolean expr) {
        myAssert(expr, null);
    }

    public static void myAssert(boolean expr, String message) {
    }

    public static void fail(String message) {
    }

}
