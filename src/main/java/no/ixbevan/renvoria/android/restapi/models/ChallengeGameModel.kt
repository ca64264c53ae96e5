/*
 * Identifies a challenge's game by two ids and a start time, with data-class equality.
 */
package no.ixbevan.renvoria.android.restapi.models

data class ChallengeGameModel(
    val renvoriaId: String,
    val hostId: String,
    val startTime: Long
)
