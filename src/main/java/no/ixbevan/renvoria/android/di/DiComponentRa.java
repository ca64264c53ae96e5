package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentRa extends dagger.android.AndroidInjector {
    public interface DiComponentRaBuilder extends dagger.android.AndroidInjector.Factory { }
}
