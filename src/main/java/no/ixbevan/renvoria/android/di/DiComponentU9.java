package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentU9 extends dagger.android.AndroidInjector {
    public interface DiComponentU9Builder extends dagger.android.AndroidInjector.Factory { }
}
