/*
 * Holds one fixed-size block of semaphore slots in a chain of kotlinx Segments. The slot array and
 * n() both use SEGMENT_SIZE, and a cancelled slot is overwritten with TAKEN.
 */
package app.coroutine.sync;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

final class SemaphoreSegment extends Segment {
    private final AtomicReferenceArray slots;

    @Override
    public int n() {
        return SemaphoreConstants.getSEGMENT_SIZE();
    }

    // Marks the cancelled slot and reports it as cleaned.
    @Override
    public void onCancellation(int index, Throwable cause, CoroutineContext context) {
        Symbol marker = SemaphoreConstants.getTAKEN();
        // TAKEN is written before onSlotCleaned runs, so that call already sees the slot marked.
        // The cause and context arguments are not used.
        this.getSlots().set(index, marker);
        this.onSlotCleaned();
    }

    public final AtomicReferenceArray getSlots() {
        return this.slots;
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + ']';
    }

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        int capacity = SemaphoreConstants.getSEGMENT_SIZE();

        // The array is sized by the same SEGMENT_SIZE that n() returns, so valid indexes run from
        // 0 to SEGMENT_SIZE - 1, and every slot starts as null.
        this.slots = new AtomicReferenceArray(capacity);
    }
}
