package no.ixbevan.renvoria.android.di;

/**
 * Declares no members of its own; everything comes from dagger.android.AndroidInjector.
 */
public interface FeatureComponentJb extends dagger.android.AndroidInjector {

    interface Factory extends dagger.android.AndroidInjector.Factory {}
}
