package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentM extends injectors.AndroidInjector {

    public interface FeatureComponentMBuilder extends injectors.AndroidInjector.Factory {
    }
}
