/*
 * Read-only iterator over a one-element list: end is fixed at 1, so position 0 allows next and
 * position 1 allows previous, both returning the same element.
 */
package app.collections.iterators;

public final class SingletonIterator extends ReadOnlyListIterator {
    private final Object element;

    public SingletonIterator(Object element, int index) {
        super(index, 1);
        this.element = element;
    }

    @Override
    public Object next() {
        requireNext();
        setPosition(getPosition() + 1);
        return element;
    }

    @Override
    public Object previous() {
        requirePrevious();
        setPosition(getPosition() - 1);
        return element;
    }
}
