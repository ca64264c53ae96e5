package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentP extends dagger.android.AndroidInjector {

    public interface FeatureComponentPBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
