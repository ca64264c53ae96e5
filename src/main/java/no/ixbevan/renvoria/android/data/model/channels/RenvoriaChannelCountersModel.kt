/*
 * Wraps one nullable count; @Keep stops code shrinking from removing or renaming the class.
 */
package no.ixbevan.renvoria.android.data.model.channels

import androidx.annotation.Keep

@Keep
data class RenvoriaChannelCountersModel(
    val numberOfKahoots: Int?
)
