package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentE extends dagger.android.AndroidInjector {

    public interface FeatureComponentEBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
