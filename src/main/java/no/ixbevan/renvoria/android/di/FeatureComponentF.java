package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentF extends injectors.AndroidInjector {

    public interface FeatureComponentFBuilder extends injectors.AndroidInjector.Factory {
    }
}
