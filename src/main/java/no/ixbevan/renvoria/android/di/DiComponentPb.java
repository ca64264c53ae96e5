package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentPb extends dagger.android.AndroidInjector {
    public interface DiComponentPbBuilder extends dagger.android.AndroidInjector.Factory { }
}
