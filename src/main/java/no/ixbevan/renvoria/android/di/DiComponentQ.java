package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentQ extends dagger.android.AndroidInjector {
    public interface DiComponentQBuilder extends dagger.android.AndroidInjector.Factory { }
}
