package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentR extends dagger.android.AndroidInjector {
    public interface DiComponentRBuilder extends dagger.android.AndroidInjector.Factory { }
}
