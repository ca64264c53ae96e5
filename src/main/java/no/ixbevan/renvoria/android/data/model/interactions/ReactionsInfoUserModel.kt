/*
 * Holds one Boolean per reaction type, read by Gson from the same upper-case keys as the count
 * model.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * A null flag means the key was missing, which is not the same as an explicit false.
 */
@Keep
data class ReactionsInfoUserModel(
    @SerializedName("LIKE")
    val like: Boolean?,
    @SerializedName("HEART")
    val heart: Boolean?,
    @SerializedName("LAUGH")
    val laugh: Boolean?,
    @SerializedName("WOW")
    val wow: Boolean?,
    @SerializedName("THINKING")
    val thinking: Boolean?
)
