package no.ixbevan.renvoria.android.di;

/**
 * Declares no members of its own; everything comes from ai.b_2.
 */
public interface FeatureComponentGa extends ai.b_2 {

    interface Factory extends ai.b_2.a_2 {}
}
