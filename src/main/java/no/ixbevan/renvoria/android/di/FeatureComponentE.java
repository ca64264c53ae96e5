package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentE extends injectors.AndroidInjector {

    public interface FeatureComponentEBuilder extends injectors.AndroidInjector.Factory {
    }
}
