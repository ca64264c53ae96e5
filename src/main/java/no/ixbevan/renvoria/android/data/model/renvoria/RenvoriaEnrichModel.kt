/*
 * Gson maps JSON keys onto these nullable fields by name, except subjectV1, which is read from
 * subjects_v1, and it fills the nested topic and subject objects.
 */
package no.ixbevan.renvoria.android.data.model.renvoria

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class RenvoriaEnrichModel(
    val uuid: String?,
    val title: String?,
    val creator: String?,
    val creator_username: String?,
    val teaching_level: List<String>?,
    val topics_tags_v2: RenvoriaTopicsTagsV2Model?,
    @SerializedName("subjects_v1")
    val subjectV1: RenvoriaSubjectV1Model?,
    val visibility: Int?,
    val type: String?
)
