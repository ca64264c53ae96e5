/*
 * The snake_case field names match the JSON keys, and topic_level_2_index is read as a String, not
 * a number.
 */
package no.ixbevan.renvoria.android.data.model.renvoria

import androidx.annotation.Keep

@Keep
data class RenvoriaTopicsTagsV2Model(
    val topic_level_1_name: String?,
    val topic_level_2_id: String?,
    val topic_level_2_index: String?,
    val topic_level_2_name: String?
)
