package no.ixbevan.renvoria.android.di;

/**
 * Adds nothing beyond its parent type. The nested Factory fixes how an instance is created.
 */
public interface FeatureComponentC extends ai.b_2 {
    interface Factory extends ai.b_2.a_2 {}
}
