/*
 * Static entry point for sequence utilities. Every method forwards its arguments unchanged to
 * SequencesKtBase, SequenceBuilders or SequenceFactories and returns their result, adding no logic
 * of its own. The iterator and sequence builders go to SequenceBuilders. Sources and structural
 * helpers such as asSequence, emptySequence, generateSequence and flatten go to SequenceFactories.
 * The operators and terminal calls go to SequencesKtBase, which this class also extends. Behaviour
 * on empty, null or out-of-range input is therefore whatever those classes define.
 */
package app.collection.sequence;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

public abstract class SequencesKt extends SequencesKtBase {
    /**
     * Returns whatever SequencesKtBase.toMutableList returns; this method makes no copy of its
     * own.
     */
    public static List toMutableList(Sequence sequence) {
        return SequencesKtBase.toMutableList(sequence);
    }

    /**
     * The two-argument function is passed through as the builder body, and SequenceBuilders
     * decides how and when it runs.
     */
    public static Iterator buildIterator(Function2 function2) {
        return SequenceBuilders.buildIterator(function2);
    }

    public static Sequence buildSequence(Function2 function2) {
        return SequenceBuilders.buildSequence(function2);
    }

    public static Sequence asSequence(Iterator it) {
        return SequenceFactories.asSequence(it);
    }

    public static Sequence constrainOnce(Sequence sequence) {
        return SequenceFactories.constrainOnce(sequence);
    }

    public static Sequence emptySequence() {
        return SequenceFactories.emptySequence();
    }

    /**
     * Pairs a Function0 seed supplier with a Function1 step, both forwarded untouched.
     */
    public static Sequence generateSequence(Function0 v, Function1 callback) {
        return SequenceFactories.generateSequence(v, callback);
    }

    /**
     * Takes the seed as a plain value rather than a Function0, and forwards it with the step
     * function.
     */
    public static Sequence generateSequenceFrom(Object obj, Function1 callback) {
        return SequenceFactories.generateSequenceFrom(obj, callback);
    }

    public static Sequence flatten(Sequence sequence) {
        return SequenceFactories.flatten(sequence);
    }

    public static Iterable asIterable(Sequence sequence) {
        return SequencesKtBase.asIterable(sequence);
    }

    public static Sequence drop(Sequence sequence, int i) {
        return SequencesKtBase.drop(sequence, i);
    }

    public static Sequence filter(Sequence sequence, Function1 function1) {
        return SequencesKtBase.filter(sequence, function1);
    }

    public static Sequence filterNot(Sequence sequence, Function1 function1) {
        return SequencesKtBase.filterNot(sequence, function1);
    }

    public static Sequence filterNotNull(Sequence sequence) {
        return SequencesKtBase.filterNotNull(sequence);
    }

    public static Object first(Sequence sequence) {
        return SequencesKtBase.first(sequence);
    }

    /**
     * All nine parameters, including the trailing int and Object, are forwarded positionally in
     * the order received.
     */
    public static String joinToString(Sequence sequence, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4, Function1 function1, int i2, Object obj) {
        return SequencesKtBase.joinToString(sequence, charSequence, charSequence2, charSequence3, i, charSequence4, function1, i2, obj);
    }

    public static Object firstOrNull(Sequence sequence) {
        return SequencesKtBase.firstOrNull(sequence);
    }

    public static Sequence map(Sequence sequence, Function1 function1) {
        return SequencesKtBase.map(sequence, function1);
    }

    public static Sequence mapNotNull(Sequence sequence, Function1 function1) {
        return SequencesKtBase.mapNotNull(sequence, function1);
    }

    public static Comparable maxOrNull(Sequence sequence) {
        return SequencesKtBase.maxOrNull(sequence);
    }

    public static Sequence take(Sequence sequence, int i) {
        return SequencesKtBase.take(sequence, i);
    }

    public static Sequence takeWhile(Sequence sequence, Function1 function1) {
        return SequencesKtBase.takeWhile(sequence, function1);
    }

    public static List toList(Sequence sequence) {
        return SequencesKtBase.toList(sequence);
    }
}
