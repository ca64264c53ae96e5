/*
 * Holds the screen size in density-independent units. For example, 1080 px at density 2.75 is
 * 392.7, which toInt truncates to 392.
 */
package no.ixbevan.renvoria.android.restapi.models

import android.util.DisplayMetrics

class ChallengeDeviceScreenModel(
    val width: Int = 0,
    val height: Int = 0
) {
    constructor(dm: DisplayMetrics) : this(
        (dm.widthPixels / dm.density).toInt(),
        (dm.heightPixels / dm.density).toInt()
    )
}
