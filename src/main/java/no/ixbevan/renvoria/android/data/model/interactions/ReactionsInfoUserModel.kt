package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Uses the same keys as the count model. Each flag is nullable, so null must be handled apart from
 * false.
 */
@Keep
data class ReactionsInfoUserModel(
    @c_2("LIKE")
    val like: Boolean?,
    @c_2("HEART")
    val heart: Boolean?,
    @c_2("LAUGH")
    val laugh: Boolean?,
    @c_2("WOW")
    val wow: Boolean?,
    @c_2("THINKING")
    val thinking: Boolean?
)
