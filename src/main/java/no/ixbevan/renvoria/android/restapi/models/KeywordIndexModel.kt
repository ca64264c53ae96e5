/*
 * Holds a start and stop integer pair, kept intact by code shrinking.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
data class KeywordIndexModel(
    val start: Int,
    val stop: Int
)
