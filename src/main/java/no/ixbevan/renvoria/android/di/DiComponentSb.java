package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending dagger.android.AndroidInjector.Factory.
 */
public interface DiComponentSb extends dagger.android.AndroidInjector {
    public interface DiComponentSbBuilder extends dagger.android.AndroidInjector.Factory { }
}
