/*
 * Gson-parsed usage counters held in DorlaNoModel.counters, each an Int read from the JSON key of
 * the same name.
 */
package no.ixbevan.renvoria.android.restapi.models.dorlano

import com.google.gson.annotations.SerializedName

data class UserCountersModel(
    @SerializedName("players")
    val players: Int,
    @SerializedName("plays")
    val plays: Int,
    @SerializedName("kahoots")
    val kahoots: Int
)
