package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentH extends injectors.AndroidInjector {

    public interface FeatureComponentHBuilder extends injectors.AndroidInjector.Factory {
    }
}
