/*
 * Empty abstract class with no fields or methods.
 */
package no.ixbevan.renvoria.android.common;

public abstract class CommonBase {
}
