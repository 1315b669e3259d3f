/*
 * Keeps an ordered list of distinct ints in a growable array, where only the first numValid slots
 * are contents. add rejects values already present by a linear scan, so each insertion costs time
 * proportional to size. The bulk adders either go through add or do their own duplicate checks.
 * Deletion shifts later entries left, and getData exposes the backing array itself, whose length
 * may exceed size(). Random selection and shuffling use MyIntegers' shared generator.
 */
package com.talvenor.common.collect;

import com.talvenor.common.utils.MyIntegers;

public final class EntryList {
    
    private static final int INITIAL_SIZE = 50;
    /**
     * Number of consecutive rejected draws addRandomEntries allows for one slot before it stops
     * filling.
     */
    private static final int MAX_NUM_OF_RETRIES = 40;
    
    private int[] list;
    private int numValid;

    public EntryList() {
        this(INITIAL_SIZE);
    }

    public EntryList(int expectedSize) {
        this.list = new int[expectedSize == 0 ? 8 : expectedSize];
        this.numValid = 0;
    }

    /**
     * Fills the list with begin up to end-1: begin 3 and end 6 give [3, 4, 5]. An end below begin
     * throws NegativeArraySizeException.
     */
    public EntryList(int begin, int end) {
        numValid = end - begin;
        list = new int[numValid];
        for (int i = 0; i < numValid; i++) {
            list[i] = begin + i;
        }
    }

    /**
     * Copies len ints as they are, without the duplicate check that add performs, so repeated
     * values in data stay repeated.
     */
    public EntryList(int[] data, int offset, int len) {
        list = new int[len];
        System.arraycopy(data, offset, list, 0, len);
        numValid = len;
    }

    public EntryList copyOf() {
        return copyOf(this);
    }

    /**
     * The copy's capacity equals the source's size, or 8 when the source is empty, and only the
     * source's first size() slots are copied.
     */
    public static EntryList copyOf(EntryList el) {
        EntryList copy = new EntryList(el.size());
        if (copy.list.length < el.size()) {
            copy.list = new int[el.size()];
        }
        System.arraycopy(el.getData(), 0, copy.list, 0, el.size());
        copy.numValid = el.size();
        return copy;
    }

    /**
     * Only shrinks the list. A newSize above the current size, or a negative one, leaves it
     * unchanged.
     */
    public void truncate(int newSize) {
        if (newSize >= 0) {
            numValid = Math.min(numValid, newSize);
        }
    }

    /**
     * Reserves room for end-begin more entries first, then adds each value through add. Values
     * already present are skipped, so the final size can fall short of the reservation.
     */
    public void addRange(int begin, int end) {
        final int numToBeAdded = end - begin;
        final int availableCapacity = list.length - size();
        if (availableCapacity < numToBeAdded) {
            int newSize = size() + numToBeAdded;
            resize(newSize);
        }
        for (int i = begin; i < end; i++) {
            add(i);
        }
    }

    /**
     * Adds up to numToAdd distinct values from 0..range-1 that are in neither this list nor
     * skipList. min caps the count at range minus the current size: numToAdd 10, range 5 and 2
     * existing entries give min 3 and a target size of 5.
     */
    public void addRandomEntries(final int numToAdd, final int range, final EntryList skipList) {
        final int min = Math.min(numToAdd, range - numValid);
        if (min <= 0) {
            // With nothing to add and no entries, the backing array is replaced by a fresh one of
            // INITIAL_SIZE.
            if (numValid == 0) {
                list = new int[INITIAL_SIZE];
            }
        }
        else {
            final int newSize = numValid + min;
            if (this.list == null || this.list.length < newSize) {
                final int[] oldData = this.list;
                this.list = new int[newSize];
                if (numValid > 0) {
                    System.arraycopy(oldData, 0, this.list, 0, numValid);
                }
            }
            // When an empty list takes every value in the range, it is filled with 0..range-1
            // directly without random draws, when skipList excludes nothing.
            if (numValid == 0 && min == range && skipList.isEmpty()) {
                for (int i = 0; i < list.length; i++) {
                    list[i] = i;
                }
                numValid = newSize;
            }
            else {
                // Each slot gets up to MAX_NUM_OF_RETRIES draws. After that many consecutive
                // rejections the outer loop stops, so the list can end below newSize when few
                // allowed values remain.
                while (numValid < newSize) {
                    boolean rejected = false;
                    int numRetries = 0;
                    do {
                        final int num = MyIntegers.getNextRandom(range);
                        numRetries++;
                        // A draw equal to an existing entry or to any skipList entry is rejected,
                        // so skipList must not be null on this path.
                        rejected = this.contains(num) || skipList.contains(num);
                        if (!rejected) {
                            this.list[numValid] = num;
                            numValid++;
                        }
                    } while (rejected && numRetries < MAX_NUM_OF_RETRIES);
                    if (rejected) {
                        break;
                    }
                }
            }
            // Shuffles the whole list, including entries that were there before the call, so their
            // earlier order is lost.
            randomize();
        }
    }

    /**
     * Swaps two randomly chosen positions size() times. An empty list makes no draws, which avoids
     * calling nextInt with a zero bound, which throws.
     */
    public void randomize() {
        for (int i = 0; i < numValid; i++) {
            final int first = MyIntegers.getNextRandom(numValid);
            final int second = MyIntegers.getNextRandom(numValid);
            if (first != second) {
                final int temp = list[first];
                list[first] = list[second];
                list[second] = temp;
            }
        }
    }

    public void add(EntryList el) {
        if (el != null) {
            for (int i = 0; i < el.size(); i++) {
                add(el.elementAt(i));
            }
        }
    }

    public boolean add(int entry) {
        boolean added = false;
        if (!contains(entry)) {
            if (numValid == list.length) {
                grow();
            }
            list[numValid] = entry;
            ++numValid;
            added = true;
        }
        return added;
    }

    public int elementAt(int i) {
        return list[i];
    }

    public boolean deleteIndex(int index) {
        boolean retVal = false;
        if (index >= 0 && index < numValid) {
            // Moves the entries after index one slot left: deleting index 1 of [4, 7, 9] copies 9
            // down and gives [4, 9].
            System.arraycopy(list, index + 1, list, index, numValid - index - 1);
            --numValid;
            retVal = true;
        }
        return retVal;
    }

    /**
     * A missing value gives index -1, which deleteIndex rejects, so the result is false.
     */
    public boolean delete(int entry) {
        int index = indexOf(entry);
        return deleteIndex(index);
    }

    /**
     * Returns the live backing array, not a copy. Its length can exceed size(), so callers must
     * bound their reads by size().
     */
    public int[] getData() {
        return list;
    }

    public boolean contains(int element) {
        return indexOf(element) >= 0;
    }

    public int indexOf(int element) {
        int index = -1;
        for (int i = 0; i < numValid; i++) {
            if (list[i] == element) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void exclude(EntryList excludeList) {
        if (excludeList != null) {
            int[] excludeData = excludeList.getData();
            for (int i = 0; i < excludeList.size(); i++) {
                delete(excludeData[i]);
            }
        }
    }

    public boolean isEmpty() {
        return numValid == 0;
    }

    public int size() {
        return numValid;
    }

    public int sizeInBytes() {
        return numValid << 2;
    }

    private void grow() {
        int newSize = Math.min((list.length + 1) << 1, list.length + 256);
        resize(newSize);
    }

    private void resize(int newSize) {
        final int[] old = list;
        list = new int[newSize];
        System.arraycopy(old, 0, list, 0, old.length);
    }

    @Override
    public int hashCode() {
        int code = 0;
        for (int i = 0; i < numValid; i++) {
            code += list[i];
        }
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EntryList)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        EntryList el2 = (EntryList) o;
        // The sizes must match before the comparison, so the element loop never reads past el2's
        // valid entries.
        return (el2.numValid == numValid) && allItemsAreTheSameAs(el2);
    }

    /**
     * Order matters: each element must equal el2's element at the same index, so [1, 2] does not
     * equal [2, 1].
     */
    private boolean allItemsAreTheSameAs(EntryList el2) {
        for (int i = 0; i < numValid; i++) {
            int element = list[i];
            if (el2.list[i] != element) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(sizeInBytes());
        sb.append('[');
        for (int i = 0; i < numValid; i++) {
            sb.append(list[i]);
            if (i + 1 < numValid) {
                sb.append(", ");
            }
        }
        sb.append(']');
        return sb.toString();
    }

    public void delete(EntryList existing) {
        if (existing != null) {
            for (int i = 0; i < existing.size(); i++) {
                int entry = existing.elementAt(i);
                delete(entry);
            }
        }
    }

    public int getMaxEntry() {
        // Starts at -1, so an empty list, or one whose entries are all below -1, returns -1.
        int max = -1;
        for (int i = 0; i < numValid; i++) {
            max = Math.max(max, list[i]);
        }
        return max;
    }

    public short[] toShortArray() {
        short[] array = new short[numValid];
        for (int i = 0; i < numValid; i++) {
            // The cast keeps the low 16 bits, so 70000 becomes 4464.
            array[i] = (short)list[i];
        }
        return array;
    }

    public void swap(int i, int j) {
        final int tmp = list[i];
        list[i] = list[j];
        list[j] = tmp;
    }

}
