package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentPa extends dagger.android.AndroidInjector {
    public interface DiComponentPaBuilder extends dagger.android.AndroidInjector.Factory { }
}
