package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentG extends injectors.AndroidInjector {

    public interface FeatureComponentGBuilder extends injectors.AndroidInjector.Factory {
    }
}
