/*
 * Holds two Long values, seconds and nanos, as an immutable value-equal data class.
 */
package no.ixbevan.renvoria.android.restapi.models

data class LastDetectedOn(val seconds: Long, val nanos: Long)
