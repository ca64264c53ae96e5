package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentP extends injectors.AndroidInjector {

    public interface FeatureComponentPBuilder extends injectors.AndroidInjector.Factory {
    }
}
