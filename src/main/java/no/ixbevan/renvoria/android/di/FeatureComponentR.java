package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentR extends dagger.android.AndroidInjector {

    public interface FeatureComponentRBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
