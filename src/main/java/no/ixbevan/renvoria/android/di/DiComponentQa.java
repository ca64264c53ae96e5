package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentQa extends dagger.android.AndroidInjector {
    public interface DiComponentQaBuilder extends dagger.android.AndroidInjector.Factory { }
}
