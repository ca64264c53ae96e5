package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentQ extends injectors.AndroidInjector {

    public interface FeatureComponentQBuilder extends injectors.AndroidInjector.Factory {
    }
}
