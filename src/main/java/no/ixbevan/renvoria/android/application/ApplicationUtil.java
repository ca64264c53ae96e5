/*
 * Final class with no members, so it holds no state or behaviour.
 */
package no.ixbevan.renvoria.android.application;

public final class ApplicationUtil {}
