/*
 * Generic holder for one value, kept by @Keep against code shrinking.
 */
package no.ixbevan.renvoria.android.data.model

import androidx.annotation.Keep

@Keep
data class ValueWrapper<T>(
    val value: T
)
