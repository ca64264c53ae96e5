package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentRb extends dagger.android.AndroidInjector {
    public interface DiComponentRbBuilder extends dagger.android.AndroidInjector.Factory { }
}
