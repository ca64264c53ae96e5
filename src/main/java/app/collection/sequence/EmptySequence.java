/*
 * Shared empty Sequence: iteration yields nothing, and drop or take with any count returns the
 * same INSTANCE, because a slice of an empty sequence is still empty.
 */
package app.collection.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

final class EmptySequence implements Sequence, SliceableSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    private EmptySequence() {
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public EmptySequence drop(int count) {
        return INSTANCE;
    }

    @Override
    public EmptySequence take(int count) {
        return INSTANCE;
    }
}
