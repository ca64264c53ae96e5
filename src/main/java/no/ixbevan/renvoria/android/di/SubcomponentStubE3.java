package no.ixbevan.renvoria.android.di;

/**
 * Empty abstract class.
 */
public abstract class SubcomponentStubE3 {
}
