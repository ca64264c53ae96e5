package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentT extends dagger.android.AndroidInjector {
    public interface DiComponentTBuilder extends dagger.android.AndroidInjector.Factory { }
}
