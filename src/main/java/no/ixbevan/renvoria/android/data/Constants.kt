/*
 * Holds one shared string constant, PREFIX, in a companion object.
 */
package no.ixbevan.renvoria.android.data

abstract class Constants {
    companion object {
        const val PREFIX = "+++"
    }
}
