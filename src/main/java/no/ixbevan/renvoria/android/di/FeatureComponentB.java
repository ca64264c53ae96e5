package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentB extends injectors.AndroidInjector {

    public interface FeatureComponentBBuilder extends injectors.AndroidInjector.Factory {
    }
}
