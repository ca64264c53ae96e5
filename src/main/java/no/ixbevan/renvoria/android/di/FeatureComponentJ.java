package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentJ extends injectors.AndroidInjector {

    public interface FeatureComponentJBuilder extends injectors.AndroidInjector.Factory {
    }
}
