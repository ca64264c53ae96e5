/*
 * Holds three fixed integer ranges as companion constants, the oldest one private.
 */
package no.ixbevan.renvoria.android.common

abstract class AgeBands {
    companion object {
        private val ageBandOlder = IntRange(9, 10)
        val ageBandMiddle = IntRange(7, 8)
        val ageBandYounger = IntRange(0, 6)
    }
}
