/*
 * Read-only list iterator over an Object array, moving a cursor between the start index and size
 * and reading array slots by that cursor.
 */
package app.collections.iterators;

import java.util.NoSuchElementException;

public final class ArrayIterator extends ReadOnlyListIterator {
    private final Object[] array;

    public ArrayIterator(Object[] array, int index, int size) {
        super(index, size);
        this.array = array;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object[] arr = this.array;
        int i = getPosition();
        setPosition(i + 1);
        return arr[i];
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrements first, so previous returns the element just before the cursor; right after
        // next returns arr[i], previous returns arr[i] again.
        setPosition(getPosition() - 1);
        Object[] arr = this.array;
        int i = getPosition();
        return arr[i];
    }
}
