package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

/**
 * Every field is nullable, so a missing value in the payload leaves null rather than a default.
 */
@Keep
data class ConsentModel(
    /** Whether the user has accepted the consent */
    val accepted: Boolean?,
    /** Date the consent was first shown */
    val shownDate: Long?,
    /** Date the consent was last updated */
    val editDate: Long?,
)
