/*
 * Base cursor for read-only list iterators: keeps a position and an exclusive end, answers
 * hasNext, hasPrevious and the index queries from them, and rejects add, set and remove.
 * Subclasses supply next and previous, calling requireNext or requirePrevious first and then
 * moving the cursor with setPosition.
 */
package app.collections.iterators;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ReadOnlyListIterator implements ListIterator, KMappedMarker {
    private int position;
    private int end;

    public ReadOnlyListIterator(int position, int end) {
        this.position = position;
        this.end = end;
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void requireNext() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
    }

    public final void requirePrevious() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
    }

    public final int getPosition() {
        return position;
    }

    public final int getEnd() {
        return end;
    }

    @Override
    public boolean hasNext() {
        return position < end;
    }

    @Override
    public boolean hasPrevious() {
        // The lower bound is 0, not the starting index, so a cursor created at 3 can walk back to
        // 0.
        return position > 0;
    }

    public final void setPosition(int pos) {
        this.position = pos;
    }

    public final void setEnd(int e) {
        this.end = e;
    }

    @Override
    public int nextIndex() {
        return position;
    }

    /**
     * At position 0 this gives -1, as ListIterator expects at the start of a list.
     */
    @Override
    public int previousIndex() {
        return position - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
