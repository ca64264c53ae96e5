/*
 * Wraps one comment count as a single non-null integer value.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep

@Keep
data class CommentsCountInfoModel(
    val count: Int
)
