package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentI extends dagger.android.AndroidInjector {

    public interface FeatureComponentIBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
