/*
 * Plain Exception subclass that carries only a message string.
 */
package no.ixbevan.renvoria.android.analytics.exception

class RenvoriaAnalyticException(message: String) : Exception(message) {
}
