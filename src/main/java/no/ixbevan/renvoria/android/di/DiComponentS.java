package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentS extends dagger.android.AndroidInjector {
    public interface DiComponentSBuilder extends dagger.android.AndroidInjector.Factory { }
}
