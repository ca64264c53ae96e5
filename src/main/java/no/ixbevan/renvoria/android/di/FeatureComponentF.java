package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentF extends dagger.android.AndroidInjector {

    public interface FeatureComponentFBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
