package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentM extends dagger.android.AndroidInjector {

    public interface FeatureComponentMBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
