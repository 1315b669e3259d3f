/*
 * Stores bytes in a growable array where only the first numValid slots are contents. add appends
 * and grows the array when it is full, deleteIndex shifts later entries down, and the other
 * methods read or overwrite slots in place.
 */
package com.talvenor.common.collect;

public final class ByteList {

    private static final int INITIAL_SIZE = 50;
    
    private byte[] list;
    /**
     * Count of live entries. Slots from here to the array's end are spare capacity or leftovers
     * from deletions.
     */
    private int numValid;

    public ByteList() {
        this(INITIAL_SIZE);
    }

    public ByteList(int expectedSize) {
        // A requested size of 0 becomes 8, and a negative size throws NegativeArraySizeException.
        this.list = new byte[expectedSize == 0 ? 8 : expectedSize];
        this.numValid = 0;
    }

    public void add(byte entry) {
        if (numValid == list.length) {
            grow();
        }
        list[numValid] = entry;
        ++numValid;
    }

    public byte elementAt(int i) {
        // Bounds are checked only against the backing array, so an index between size() and
        // capacity returns a stale or zero slot instead of throwing.
        return list[i];
    }

    public void setElementAt(int entryIndex, byte entry) {
        this.list[entryIndex] = entry;
    }

    public boolean deleteIndex(int index) {
        boolean retVal = false;
        if (index >= 0 && index < numValid) {
            System.arraycopy(list, index + 1, list, index, numValid - index - 1);
            --numValid;
            retVal = true;
        }
        return retVal;
    }

    public boolean isEmpty() {
        return numValid == 0;
    }

    public int size() {
        return numValid;
    }

    private void grow() {
        // Roughly doubles but adds at most 256 slots: 50 becomes 102, while 300 becomes 556 rather
        // than 602.
        int newSize = Math.min((list.length + 1) << 1, list.length + 256);
        resize(newSize);
    }

    private void resize(int newSize) {
        final byte[] old = list;
        list = new byte[newSize];
        System.arraycopy(old, 0, list, 0, old.length);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(size());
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
}
