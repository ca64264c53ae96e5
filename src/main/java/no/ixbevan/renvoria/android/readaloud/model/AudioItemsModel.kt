/*
 * Wraps the entry list that is mapped from the "audioItems" JSON key.
 */
package no.ixbevan.renvoria.android.readaloud.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class AudioItemsModel(
    @SerializedName("audioItems") val audioItems: List<AudioItems>
)
