package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentH extends dagger.android.AndroidInjector {

    public interface FeatureComponentHBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
