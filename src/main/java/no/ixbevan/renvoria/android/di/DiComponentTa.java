package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentTa extends dagger.android.AndroidInjector {
    public interface DiComponentTaBuilder extends dagger.android.AndroidInjector.Factory { }
}
