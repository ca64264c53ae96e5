package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentJ extends dagger.android.AndroidInjector {

    public interface FeatureComponentJBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
