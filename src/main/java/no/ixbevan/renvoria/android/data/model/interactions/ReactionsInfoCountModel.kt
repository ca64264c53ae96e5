/*
 * Holds per-reaction totals, which Gson fills from the upper-case JSON keys given in each
 * SerializedName.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * Keep stops code shrinking from renaming these fields, so the key mapping holds; a key absent
 * from the payload leaves its count null, not zero.
 */
@Keep
data class ReactionsInfoCountModel(
    @SerializedName("LIKE")
    val like: Int?,
    @SerializedName("HEART")
    val heart: Int?,
    @SerializedName("LAUGH")
    val laugh: Int?,
    @SerializedName("WOW")
    val wow: Int?,
    @SerializedName("THINKING")
    val thinking: Int?
)
