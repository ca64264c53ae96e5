package no.ixbevan.renvoria.android.di;

/**
 * Raw AndroidInjector type with a nested raw AndroidInjector.Factory builder interface.
 */
public interface FeatureComponentL extends dagger.android.AndroidInjector {

    public interface FeatureComponentLBuilder extends dagger.android.AndroidInjector.Factory {
    }
}
