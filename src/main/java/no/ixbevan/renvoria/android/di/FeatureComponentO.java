package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentO extends dagger.android.AndroidInjector {

    public interface FeatureComponentOBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
