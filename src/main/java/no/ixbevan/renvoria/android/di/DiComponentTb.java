package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentTb extends dagger.android.AndroidInjector {
    public interface DiComponentTbBuilder extends dagger.android.AndroidInjector.Factory { }
}
