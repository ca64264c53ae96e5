package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentR extends injectors.AndroidInjector {

    public interface FeatureComponentRBuilder extends injectors.AndroidInjector.Factory {
    }
}
