package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentUb extends dagger.android.AndroidInjector {
    public interface DiComponentUbBuilder extends dagger.android.AndroidInjector.Factory { }
}
