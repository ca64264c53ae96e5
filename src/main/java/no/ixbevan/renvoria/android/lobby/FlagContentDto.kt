/*
 * Carries three strings; @Keep keeps it from being stripped or renamed.
 */
package no.ixbevan.renvoria.android.lobby

import androidx.annotation.Keep

@Keep
data class FlagContentDto(
    val reason: String,
    val investigate: String,
    val info: String)
