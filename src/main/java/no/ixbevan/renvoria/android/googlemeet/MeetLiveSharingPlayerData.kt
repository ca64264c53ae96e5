package no.ixbevan.renvoria.android.googlemeet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * All fields are nullable with defaults, so the class also has a no-argument constructor.
 */
@Keep
data class MeetLiveSharingPlayerData(
    @c_2("nickname")
    var nickname: String? = null,

    @c_2("score")
    var score: Int? = null,

    @c_2("lastAnsweredQuestionIndex")
    var lastAnsweredQuestionIndex: Int? = null
)
