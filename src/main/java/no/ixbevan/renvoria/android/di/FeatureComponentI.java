package no.ixbevan.renvoria.android.di;

/**
 * Injector component with no members of its own.
 */
public interface FeatureComponentI extends injectors.AndroidInjector {

    public interface FeatureComponentIBuilder extends injectors.AndroidInjector.Factory {
    }
}
