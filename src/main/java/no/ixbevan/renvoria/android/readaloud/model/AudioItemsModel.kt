package no.ixbevan.renvoria.android.readaloud.model

import androidx.annotation.Keep
import oe.SerializedName

@Keep
data class AudioItemsModel(
    @SerializedName("audioItems") val audioItems: List<AudioItems>
)
