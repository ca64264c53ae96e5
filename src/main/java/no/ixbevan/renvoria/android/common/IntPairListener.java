package no.ixbevan.renvoria.android.common;

/**
 * Listener receiving a pair of ints, such as a text selection's start and end.
 */
public interface IntPairListener {
    void onValuesChanged(int first, int second);
}
