/*
 * Study group settings: groupType must be passed, though it may be null, and the other four fields
 * default to null.
 */
package no.ixbevan.renvoria.android.studygroups.model.dto

import androidx.annotation.Keep

@Keep
data class StudyGroupSettingsDto(
    val groupType: String?,
    val workGroupType: String? = null,
    val memberRoles: String? = null,
    val discoverContentEnabled: Boolean? = null,
    val hideAdmins: Boolean? = null,
)
