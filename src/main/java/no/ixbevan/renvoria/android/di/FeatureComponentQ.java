package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentQ extends dagger.android.AndroidInjector {

    public interface FeatureComponentQBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
