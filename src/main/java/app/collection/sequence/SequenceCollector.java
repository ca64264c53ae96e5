/*
 * Consumes a Kotlin Sequence from a suspending context by handing its iterator to subclasses.
 */
package app.collection.sequence;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.Sequence;

public abstract class SequenceCollector {
    public abstract Object processIterator(Iterator iterator, Continuation continuation);

    public abstract Object processItem(Object item, Continuation continuation);

    /**
     * Each call makes a fresh iterator from the sequence. Any non-suspended value from
     * processIterator is dropped, and Unit.INSTANCE is returned instead.
     */
    public final Object collect(Sequence sequence, Continuation continuation) {
        Object result = processIterator(sequence.iterator(), continuation);
        // A suspended call is passed on; otherwise the sequence has been fully consumed.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
