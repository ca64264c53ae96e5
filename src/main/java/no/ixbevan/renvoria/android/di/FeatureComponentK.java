package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentK extends dagger.android.AndroidInjector {

    public interface FeatureComponentKBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
