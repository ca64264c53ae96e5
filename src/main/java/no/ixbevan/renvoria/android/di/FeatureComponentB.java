package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentB extends dagger.android.AndroidInjector {

    public interface FeatureComponentBBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
