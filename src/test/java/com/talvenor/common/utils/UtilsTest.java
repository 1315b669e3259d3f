/*
 * Checks the string, integer and precondition helpers and a boolean Flag by their outputs on small
 * inputs, including null and empty cases and the exact exception classes and messages thrown.
 */
package com.talvenor.common.utils;

import static org.junit.Assert.*;

import com.talvenor.common.debug.MyPreconditions;
import com.talvenor.common.flags.Flag;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void myStrings() {
        // null becomes the empty string, and other values become their string form.
        assertEquals("", MyStrings.makeSafe(null));
        assertEquals("5", MyStrings.makeSafe(5));
        assertEquals(2, MyStrings.indexOf('c', "abc".toCharArray()));
        assertEquals(-1, MyStrings.indexOf('d', "abc".toCharArray()));
        assertTrue(MyStrings.isEmptyOrWhitespace(null) && MyStrings.isEmptyOrWhitespace(" \t"));
        assertFalse(MyStrings.isEmptyOrWhitespace(" a"));
        assertTrue(MyStrings.equals(null, null) && MyStrings.equals("a", new String("a")));
        assertFalse(MyStrings.equals(null, "a") || MyStrings.equals("a", null));
        // Elements are joined with "|" and a null element is written as "null".
        assertEquals("a|null|b", MyStrings.arrayToString(new String[] {"a", null, "b"}));
        assertEquals(3, MyStrings.getNumOccurrenceOf('a', "banana"));
        // "banana" has 'a' at 1, 3 and 5, so the third one is at 5. A character that never occurs
        // gives -1 for n = 1.
        assertEquals(5, MyStrings.getIndexOfNthOccurrenceOf('a', 3, "banana"));
        assertEquals(-1, MyStrings.getIndexOfNthOccurrenceOf('x', 1, "banana"));
    }

    @Test
    public void tooFewOccurrencesThrow() {
        for (String str : new String[] {"banana", "xyz"}) {
            try {
                // Asking for a fourth 'a' throws IllegalArgumentException both for "banana", which
                // has three, and for "xyz", which has none.
                MyStrings.getIndexOfNthOccurrenceOf('a', 4, str);
                fail(str);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void myIntegers() {
        // -7 and 7 both map to 1 for bound 3, so the sign makes no difference here.
        assertEquals(1, MyIntegers.sanitize(-7, 3));
        assertEquals(1, MyIntegers.sanitize(7, 3));
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 200; i++) {
            // Indexing a 3-slot array also fails if a value falls outside 0 to 2. Over 200 draws,
            // each of 0, 1 and 2 must come up.
            seen[MyIntegers.getNextRandom(3)] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void myPreconditions() {
        String s = "s";
        assertSame(s, MyPreconditions.checkNotNull(s));
        assertNull(MyPreconditions.checkNull(null));
        MyPreconditions.checkArgument(true);
        MyPreconditions.checkState(true);
        try {
            MyPreconditions.checkArgument(false);
            fail();
        } catch (IllegalArgumentException e) {
            // Without a message the exception carries "" rather than null. With one, it carries
            // that message.
            assertEquals("", e.getMessage());
        }
        try {
            MyPreconditions.checkArgument("m", false);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("m", e.getMessage());
        }
        // Each case must throw exactly the class at the same index: checkNull on a non-null value
        // throws NullPointerException, and fail throws IllegalStateException.
        Runnable[] failing = {() -> MyPreconditions.checkNotNull(null), () -> MyPreconditions.checkNull(s),
                () -> MyPreconditions.checkState(false), () -> MyPreconditions.fail("m")};
        Class<?>[] thrown = {NullPointerException.class, NullPointerException.class,
                IllegalStateException.class, IllegalStateException.class};
        for (int i = 0; i < failing.length; i++) {
            try {
                failing[i].run();
                fail("case " + i);
            } catch (RuntimeException e) {
                assertEquals(thrown[i], e.getClass());
            }
        }
    }

    @Test
    public void flagHoldsItsDefault() {
        // get() returns the default the flag was created with.
        assertEquals(Boolean.FALSE, Flag.createFlag(false).get());
    }
}
