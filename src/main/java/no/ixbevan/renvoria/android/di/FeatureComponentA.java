package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own. Everything comes from AndroidInjector.
 */
public interface FeatureComponentA extends injectors.AndroidInjector {

    public interface FeatureComponentABuilder extends injectors.AndroidInjector.Factory {
    }
}
