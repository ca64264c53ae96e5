/*
 * Immutable request data for a challenge dialog; every field has a default, so
 * ShowChallengeDialog() yields all-false flags and null entities.
 */
package app.course.viewmodel

import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

data class ShowChallengeDialog(
    val shouldBeConsumed: Boolean = false,
    val renvoriaDocument: Renvoria? = null,
    val isGhostModeOn: Boolean = false,
    val renvoriaGame: RenvoriaGame? = null,
    val autoCreate: Boolean = false
)
