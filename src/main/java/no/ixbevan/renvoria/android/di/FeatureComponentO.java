package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentO extends injectors.AndroidInjector {

    public interface FeatureComponentOBuilder extends injectors.AndroidInjector.Factory {
    }
}
