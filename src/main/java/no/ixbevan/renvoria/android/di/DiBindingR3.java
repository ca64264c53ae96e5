/*
 * Empty abstract class declaring no fields, methods or nested types.
 */
package no.ixbevan.renvoria.android.di;

public abstract class DiBindingR3 {
}
