/*
 * Final class with no instance fields, so all instances carry identical information.
 */
package no.ixbevan.renvoria.android.controller;

public final class DidCloseLiveGameEvent {
    public static final int $stable = 0;
}
