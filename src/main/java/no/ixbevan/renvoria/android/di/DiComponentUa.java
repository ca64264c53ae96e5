package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentUa extends dagger.android.AndroidInjector {
    public interface DiComponentUaBuilder extends dagger.android.AndroidInjector.Factory { }
}
