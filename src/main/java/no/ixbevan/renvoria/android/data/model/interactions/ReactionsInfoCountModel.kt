package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Keep stops shrinking from renaming these fields. Every count is nullable, so callers must handle
 * a missing value.
 */
@Keep
data class ReactionsInfoCountModel(
    @c_2("LIKE")
    val like: Int?,
    @c_2("HEART")
    val heart: Int?,
    @c_2("LAUGH")
    val laugh: Int?,
    @c_2("WOW")
    val wow: Int?,
    @c_2("THINKING")
    val thinking: Int?
)
