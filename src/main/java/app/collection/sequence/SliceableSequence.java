/*
 * A Sequence that also offers its own drop and take slicing operations.
 */
package app.collection.sequence;

import kotlin.sequences.Sequence;

public interface SliceableSequence extends Sequence {
    Sequence drop(int count);

    Sequence take(int count);
}
