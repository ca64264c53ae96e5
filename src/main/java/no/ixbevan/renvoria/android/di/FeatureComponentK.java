package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentK extends injectors.AndroidInjector {

    public interface FeatureComponentKBuilder extends injectors.AndroidInjector.Factory {
    }
}
