/*
 * Abstract class with no members, contributing no state or behaviour.
 */
package no.ixbevan.renvoria.android.application;

public abstract class ReceiverComponentBase {
}
