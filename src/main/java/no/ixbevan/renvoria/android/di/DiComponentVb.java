package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentVb extends dagger.android.AndroidInjector {
    public interface DiComponentVbBuilder extends dagger.android.AndroidInjector.Factory { }
}
