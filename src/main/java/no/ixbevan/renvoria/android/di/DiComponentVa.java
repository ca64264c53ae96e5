package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentVa extends dagger.android.AndroidInjector {
    public interface DiComponentVaBuilder extends dagger.android.AndroidInjector.Factory { }
}
