/*
 * Checks EntryList, an int list that refuses duplicates and keeps insertion order, along with
 * ByteList and Lists.copyOf. The two-int constructor fills a range: EntryList(0, 10) holds 0 to 9,
 * as the exclude step shows. of() builds a list from a whole array in the given order.
 */
package com.talvenor.common.collect;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CollectTest {

    private static EntryList of(int... values) {
        return new EntryList(values, 0, values.length);
    }

    @Test
    public void entryListKeepsAddedEntriesUnique() {
        EntryList el = new EntryList(0);
        // add reports whether the value was new, so a second 4 gives false.
        assertTrue(el.add(4));
        assertFalse(el.add(4));
        // 4 is already present and keeps its place: the list reads 4, 0, 1, 2, 3, 5, …, 19. That
        // is 20 entries, with 19 at index 19.
        el.addRange(0, 20);
        assertEquals(20, el.size());
        assertEquals(4, el.elementAt(0));
        assertEquals(19, el.elementAt(19));
        EntryList copy = el.copyOf();
        // Excluding 0 to 9 leaves 10 to 19 in order, so delete(3) finds nothing, while the earlier
        // copy still has all 20.
        el.exclude(new EntryList(0, 10));
        assertFalse(el.delete(3));
        assertEquals(of(10, 11, 12, 13, 14, 15, 16, 17, 18, 19), el);
        assertEquals(20, copy.size());
    }

    @Test
    public void addRandomEntriesStaysInItsLimits() {
        EntryList el = new EntryList();
        // Ten values, all in [50, 100) because 0 to 49 are excluded. indexOf(value) == i shows no
        // value repeats.
        el.addRandomEntries(10, 100, new EntryList(0, 50));
        assertEquals(10, el.size());
        for (int i = 0; i < 10; i++) {
            assertTrue(el.elementAt(i) >= 50 && el.elementAt(i) < 100);
            assertEquals(i, el.indexOf(el.elementAt(i)));
        }
        EntryList all = new EntryList();
        // Asking for 50 with limit 10 stops at the 10 distinct values 0 to 9, so the largest entry
        // is 9.
        all.addRandomEntries(50, 10, new EntryList());
        assertEquals(10, all.size());
        assertEquals(9, all.getMaxEntry());
        all.exclude(new EntryList(0, 10));
        assertTrue(all.isEmpty());
        EntryList skipped = new EntryList();
        // With 3 excluded, only 9 values fit under 10.
        skipped.addRandomEntries(10, 10, of(3));
        assertEquals(9, skipped.size());
        assertFalse(skipped.contains(3));
        EntryList full = new EntryList(0, 7);
        // The list already holds every value below 7, so nothing can be added and it is unchanged.
        full.addRandomEntries(5, 7, new EntryList());
        assertEquals(new EntryList(0, 7), full);
    }

    @Test
    public void truncateOnlyDropsTheTail() {
        EntryList el = new EntryList(0, 5);
        // A negative length or one past the size leaves all 5 entries.
        el.truncate(-1);
        el.truncate(9);
        assertEquals(5, el.size());
        // truncate(2) keeps 0 and 1, and dropped values can be added again.
        el.truncate(2);
        assertFalse(el.contains(2));
        assertTrue(el.add(7));
        assertEquals(of(0, 1, 7), el);
    }

    @Test
    public void entryListEqualsByOrder() {
        EntryList added = new EntryList();
        added.add(1);
        added.add(2);
        // Equality and hashCode follow order and length, so [2, 1] and [1, 2, 3] both differ from
        // [1, 2].
        assertEquals(of(1, 2), added);
        assertEquals(of(1, 2).hashCode(), added.hashCode());
        assertNotEquals(of(2, 1), added);
        assertNotEquals(of(1, 2, 3), added);
    }

    @Test
    public void byteListGrowsAndDeletes() {
        // Starts with capacity 0 and must grow to hold 20 bytes.
        ByteList bl = new ByteList(0);
        for (int i = 0; i < 20; i++) {
            bl.add((byte) i);
        }
        bl.setElementAt(19, (byte) -1);
        assertTrue(bl.deleteIndex(0));
        // After the first delete the size is 19, so index 19 is out of range and gives false.
        assertFalse(bl.deleteIndex(19));
        assertEquals(19, bl.size());
        assertEquals(1, bl.elementAt(0));
        assertEquals(-1, bl.elementAt(18));
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, -1]", bl.toString());
    }

    @Test
    public void listsCopyOfIsIndependent() {
        List<StringBuilder> src = new ArrayList<StringBuilder>(Arrays.asList(new StringBuilder("a")));
        // The copy is a separate list: clearing the source leaves it intact, and adding to it
        // leaves the source empty.
        List<StringBuilder> copy = Lists.copyOf(src);
        src.clear();
        copy.add(new StringBuilder("b"));
        assertEquals(2, copy.size());
        assertTrue(src.isEmpty());
    }
}
