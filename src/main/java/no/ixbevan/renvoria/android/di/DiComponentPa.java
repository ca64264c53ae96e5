package no.ixbevan.renvoria.android.di;

/**
 * Marker component type; its builder must keep extending ai.b_2.a_2.
 */
public interface DiComponentPa extends ai.b_2 {
    public interface DiComponentPaBuilder extends ai.b_2.a_2 { }
}
