package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentU extends dagger.android.AndroidInjector {
    public interface DiComponentUBuilder extends dagger.android.AndroidInjector.Factory { }
}
