/*
 * Sealed root of the sharing screen's events, so its subclasses must live in this package and
 * module.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

sealed class SharingGameEvents
