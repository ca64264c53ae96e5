/*
 * Declares an empty abstract base type with no fields or methods.
 */
package no.ixbevan.renvoria.android.common;

public abstract class BaseHelper {
}
