package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentV extends dagger.android.AndroidInjector {
    public interface DiComponentVBuilder extends dagger.android.AndroidInjector.Factory { }
}
