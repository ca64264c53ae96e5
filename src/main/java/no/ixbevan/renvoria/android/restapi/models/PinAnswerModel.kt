package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Model for pin answers
@Keep
data class PinAnswerModel(
        @SerializedName("x")
        var x: Float?,
        @SerializedName("y")
        var y: Float?)
