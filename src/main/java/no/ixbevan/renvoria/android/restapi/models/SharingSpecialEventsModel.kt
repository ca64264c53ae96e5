/*
 * Pairs a nested solterex placement model with an emote string list; either may be null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SharingSpecialEventsModel(
    @SerializedName("solterex")
    var solterex: SharingSpecialEventsSolterexModel?,
    @SerializedName("emote")
    var emote: List<String>?
)
