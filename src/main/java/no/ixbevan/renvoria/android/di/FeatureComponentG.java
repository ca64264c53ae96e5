package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentG extends dagger.android.AndroidInjector {

    public interface FeatureComponentGBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
