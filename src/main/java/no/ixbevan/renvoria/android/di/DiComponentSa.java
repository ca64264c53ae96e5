package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentSa extends dagger.android.AndroidInjector {
    public interface DiComponentSaBuilder extends dagger.android.AndroidInjector.Factory { }
}
