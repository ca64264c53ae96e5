/*
 * Holds usage counters for the item identified by uuid; any count not supplied defaults to zero.
 */
package no.ixbevan.renvoria.android.restapi.models

class RenvoriaStatsModel(
    val uuid: String,
    val favourites: Int = 0,
    val shares: Int = 0,
    val players: Int = 0,
    val plays: Int = 0,
    val hostRenvoriaWithThreePlusPlayers: Int = 0,
    val hostOwnRenvoriaWithThreePlusPlayers: Int = 0,
    val hostChallengeWithThreePlusPlayers: Int = 0
)
