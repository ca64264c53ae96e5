/*
 * One player's entry in the shared live-sharing state, keyed there by player id; every field is
 * nullable and mapped by its serialized name.
 */
package no.ixbevan.renvoria.android.googlemeet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class MeetLiveSharingPlayerData(
    @SerializedName("nickname")
    var nickname: String? = null,

    @SerializedName("score")
    var score: Int? = null,

    @SerializedName("lastAnsweredQuestionIndex")
    var lastAnsweredQuestionIndex: Int? = null
)
