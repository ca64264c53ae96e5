/*
 * Abstract class declaring no fields or methods, only the implicit constructor.
 */
package no.ixbevan.renvoria.android.di;

public abstract class FeatureStubG9 {
}
