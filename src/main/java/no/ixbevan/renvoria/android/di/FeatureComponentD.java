package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentD extends dagger.android.AndroidInjector {

    public interface FeatureComponentDBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
