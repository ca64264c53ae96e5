package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentC extends dagger.android.AndroidInjector {

    public interface FeatureComponentCBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
