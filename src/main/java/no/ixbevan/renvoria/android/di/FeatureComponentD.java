package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentD extends injectors.AndroidInjector {

    public interface FeatureComponentDBuilder extends injectors.AndroidInjector.Factory {
    }
}
