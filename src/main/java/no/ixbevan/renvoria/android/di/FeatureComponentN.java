package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentN extends injectors.AndroidInjector {

    public interface FeatureComponentNBuilder extends injectors.AndroidInjector.Factory {
    }
}
