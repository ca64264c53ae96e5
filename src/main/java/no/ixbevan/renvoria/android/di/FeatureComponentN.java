package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentN extends dagger.android.AndroidInjector {

    public interface FeatureComponentNBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
