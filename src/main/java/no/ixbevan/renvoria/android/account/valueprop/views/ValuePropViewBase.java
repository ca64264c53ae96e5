/*
 * Empty abstract type with no members; it can only be subclassed, never instantiated.
 */
package no.ixbevan.renvoria.android.account.valueprop.views;

public abstract class ValuePropViewBase {
}
