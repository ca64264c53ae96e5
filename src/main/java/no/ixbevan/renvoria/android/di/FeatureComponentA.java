package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentA extends dagger.android.AndroidInjector {

    public interface FeatureComponentABuilder extends dagger.android.AndroidInjector.Factory {
    }
}
