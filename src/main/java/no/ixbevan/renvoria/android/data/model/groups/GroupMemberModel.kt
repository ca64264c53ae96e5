/*
 * Links a user, group and organisation with a join status; every field is nullable.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

@Keep
data class GroupMemberModel(
    val userId: String?,
    val groupId: String?,
    val organisationId: String?,
    val status: GroupJoinStatus?,
)
