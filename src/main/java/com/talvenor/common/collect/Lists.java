/*
 * Copies a list's elements into a new ArrayList of matching size. The element objects themselves
 * are shared.
 */
package com.talvenor.common.collect;

import java.util.ArrayList;
import java.util.List;

public final class Lists {

    public static <T> List<T> copyOf(List<T> src) {
        List<T> dst = new ArrayList<T>(src.size());
        dst.addAll(src);
        return dst;
    }

}
