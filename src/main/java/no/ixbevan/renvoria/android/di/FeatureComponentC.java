package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentC extends injectors.AndroidInjector {

    public interface FeatureComponentCBuilder extends injectors.AndroidInjector.Factory {
    }
}
