package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentQb extends dagger.android.AndroidInjector {
    public interface DiComponentQbBuilder extends dagger.android.AndroidInjector.Factory { }
}
