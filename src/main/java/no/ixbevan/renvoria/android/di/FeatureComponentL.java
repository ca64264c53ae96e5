package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentL extends injectors.AndroidInjector {

    public interface FeatureComponentLBuilder extends injectors.AndroidInjector.Factory {
    }
}
