/*
 * Read-only list iterator that serves elements from a TrieIterator over trieRoot while it has
 * more, then from the array field, which holds the tail array, indexing it by position minus the
 * trie iterator's offset.
 */
package app.collections.iterators;

import ranges.RangeUtils;

public final class PersistentVectorIterator extends ReadOnlyListIterator {
    private final Object[] array;
    private final TrieIterator tail;

    public PersistentVectorIterator(Object[] trieRoot, Object[] tail, int index, int size, int rootShift) {
        super(index, size);
        this.array = tail;

        int trieSize = TrieUtils.computeHeight(size);
        int start = RangeUtils.alignIndex(index, trieSize);

        this.tail = new TrieIterator(trieRoot, start, trieSize, rootShift);
    }

    @Override
    public Object next() {
        requireNext();
        if (tail.hasNext()) {
            setPosition(getPosition() + 1);
            return tail.next();
        } else {
            Object[] arr = this.array;
            // The array slot is position minus offset: with an offset of 32, position 33 reads
            // arr[1].
            int pos = getPosition() - tail.getOffset();
            setPosition(getPosition() + 1);
            return arr[pos];
        }
    }

    @Override
    public Object previous() {
        requirePrevious();
        Object[] arr = this.array;
        // Positions above the offset still lie in the array part; at or below it, stepping back
        // moves into the trie iterator instead.
        if (getPosition() > tail.getOffset()) {
            setPosition(getPosition() - 1);
            return arr[getPosition() - tail.getOffset()];
        } else {
            setPosition(getPosition() - 1);
            return tail.previous();
        }
    }
}
