/*
 * StudyGroup is a DBFlow model for one group, and it keeps its member data as JSON strings. The
 * currentMember and members properties decode and encode those strings through a Gson instance
 * shared in the companion object. Each read of members builds fresh objects, so the member-editing
 * methods copy the list, change it, then assign it back so that membersJson is rewritten. The
 * current user's roles are kept separately as a comma-separated string.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.api.replaceOrAdd
import app.group.access.GroupMemberStatus
import app.group.access.GroupPermission
import app.group.access.GroupType
import app.group.access.WorkGroupType
import com.raizlabs.android.dbflow.structure.BaseModel
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData

@Keep
data class StudyGroup(
    var id: String = "",
    var code: String? = null,
    var name: String? = null,
    var description: String? = null,
    var groupType: GroupType? = null,
    var workGroupType: WorkGroupType? = null,
    var image: ImageMetadata? = ImageMetadata(),

    var currentMemberJson: String? = null,
    var membersJson: String? = null,

    var totalMembers: Int? = 0,
    var maxMembers: Int? = 0,

    var createdTimestamp: Long? = 0,
    var updatedTimestamp: Long? = 0,
    var localTimestamp: Long? = 0,

    var organisationId: String? = null,
    var organisationName: String? = null,

    var activeChallengesNotFinished: Int? = 0,

    var lastTimeLeaderboardWasUpdated: Long? = 0,
    var lastTimeLeaderboardWasSeen: Long? = 0,

    var deleted: Boolean = false,

    var memberRolesStringList: String? = null,

    var creatorUserId: String? = null,
): BaseModel() {
    var currentMember: StudyGroupMember?
        get() = gson?.fromJson(currentMemberJson, StudyGroupMember::class.java)
        set(value) {
            currentMemberJson = if (value != null) gson?.toJson(value) else null
        }

    var members: List<StudyGroupMember>
        get() {
            val listType = object : TypeToken<List<StudyGroupMember>>() {}.type
            // A null membersJson makes Gson return null, and a null gson makes the safe call null,
            // so both cases give an empty list.
            return gson?.fromJson<List<StudyGroupMember>>(membersJson, listType) ?: emptyList()
        }
        set(value) {
            membersJson = gson?.toJson(value)
        }

    fun removeMember(member: StudyGroupMember): Boolean {
        val currentMembers = members.toMutableList()
        // Every entry with a matching memberId is removed, but totalMembers drops by one only when
        // at least one was removed, and a null count stays null.
        val removed = currentMembers.removeAll { it.memberId == member.memberId }
        if (removed) {
            totalMembers = totalMembers?.minus(1)
        }
        members = currentMembers

        return removed
    }

    /**
     * Crop coordinates and metadata are copied into the existing image object, so nothing happens
     * when image is null.
     */
    fun updateImageMetadata(imageEditorModel: ImageEditorData) {
        image?.setCropCoordinates(
            imageEditorModel.getCropOriginX(),
            imageEditorModel.getCropOriginY(),
            imageEditorModel.getCropTargetX(),
            imageEditorModel.getCropTargetY()
        )
        image?.setImageMetadata(
            imageEditorModel.getImageId(),
            imageEditorModel.getName(),
            imageEditorModel.getCaption(),
            imageEditorModel.getSourceUrl(),
            imageEditorModel.getAltText(),
            imageEditorModel.getWidth(),
            imageEditorModel.getHeight()
        )
    }

    /**
     * This is false when there is no current member.
     */
    fun userIsMember() = currentMember?.status == GroupMemberStatus.JOINED

    fun isDeleted() = deleted

    fun resetImage() {
        image = ImageMetadata()
    }

    fun addMembers(newMembers: List<StudyGroupMember>) {
        val currentMembers = members.toMutableList()
        // The existing entry with the same memberId is passed as the item to replace if one is
        // found; otherwise the new member itself is passed.
        newMembers.forEach { newMember ->
            currentMembers.replaceOrAdd(
                currentMembers.find { it.memberId == newMember.memberId } ?: newMember,
                newMember
            )
        }
        members = currentMembers
    }

    fun setMemberAsAdmin(userId: String?) {
        val currentMembers = members

        // These role edits change only the decoded copies, so they last only because the list is
        // assigned back below.
        currentMembers.forEach { member ->
            val memberRoles = member.roles.toMutableList()
            if (member.memberId == userId) {
                memberRoles.add(GroupPermission.ADMIN)
            } else if (member.memberId != userId) {
                memberRoles.removeAll { it == GroupPermission.ADMIN }
            }
            member.roles = memberRoles
        }

        members = currentMembers
        // currentMember is looked up again in the rewritten list so its stored JSON carries the
        // updated roles.
        currentMember = members.find { it.memberId == currentMember?.memberId }
    }

    fun isOnlyOneAdmin(): Boolean {
        var adminCount = 0

        members.forEach { member ->
            if (member.roles.contains(GroupPermission.ADMIN)) {
                adminCount++
            }
        }

        // Both zero admins and several admins give false.
        return adminCount == 1
    }

    fun getMemberRoles(): List<GroupPermission> {
        // For example, "a, b" splits into "a" and " b", and each part is trimmed; parts that
        // fromValue does not recognise are skipped.
        val rolesArray = memberRolesStringList?.split(",") ?: listOf()

        val roles = mutableListOf<GroupPermission>()

        rolesArray.forEach { role ->
            GroupPermission.fromValue(role.trim().toString())?.let {
                roles.add(it)
            }
        }

        return roles
    }

    fun leaderboardIsUpdated(): Boolean {
        // Null timestamps count as 0, so with seen 100 and updated 200 this returns true.
        return (lastTimeLeaderboardWasSeen ?: 0) < (lastTimeLeaderboardWasUpdated ?: 0)
    }

    companion object {
        /**
         * The instance is fetched once from the application; if it is null, currentMember reads as
         * null and members reads as empty.
         */
        private var gson: Gson? = RenvoriaApplication.getGson()
    }
}
