package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentV9 extends dagger.android.AndroidInjector {
    public interface DiComponentV9Builder extends dagger.android.AndroidInjector.Factory { }
}
