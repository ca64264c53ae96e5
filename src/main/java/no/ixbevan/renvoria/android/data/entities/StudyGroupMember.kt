/*
 * Holds one study group member as Gson deserializes it and answers permission questions from that
 * member's status and roles. Most checks require status JOINED and then accept either the ADMIN
 * role or one specific permission. Some rely on ADMIN alone, whatever the status. canEndGame
 * defers to the game instead, and canLeaveGroup also consults the group.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import app.group.access.GroupMemberStatus
import app.group.access.GroupPermission
import com.google.gson.annotations.SerializedName

/**
 * Keep protects the class and its fields from code shrinking, which Gson's reflective field
 * mapping relies on.
 */
@Keep
data class StudyGroupMember (
        @SerializedName("userId")
        var userId: String? = null,
        @SerializedName("memberId")
        var memberId: String? = null,
        @SerializedName("avatar")
        var avatar : ImageMetadata? = null,
        @SerializedName("status")
        var status: GroupMemberStatus? = null,
        @SerializedName("roles")
        var roles: List<GroupPermission> = listOf(),
        @SerializedName("username")
        var username: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("joinPending")
        var joinPending: Boolean = false,
) {

    /**
     * Reads the status enum, unlike isInvitationPending, which returns the separate joinPending
     * field, so the two results can differ.
     */
    fun needsToAcceptInvitation(): Boolean {
        return status == GroupMemberStatus.JOIN_PENDING
    }

    /**
     * Ignores status, so an ADMIN role counts with any status, including null; isActiveAdmin adds
     * the JOINED check.
     */
    fun isAdmin(): Boolean {
        return roles.contains(GroupPermission.ADMIN)
    }

    fun isActiveAdmin(): Boolean {
        return status == GroupMemberStatus.JOINED && roles.contains(GroupPermission.ADMIN)
    }

    /**
     * Only the host of the game may end it, whatever the member's roles; a null userId is passed
     * through as is.
     */
    fun canEndGame(game: RenvoriaGame): Boolean {
        return !game.isNotOwnGame(userId)
    }

    /**
     * canDeleteGames, canKickMember and canMakeOtherUserAdmin all reduce to isAdmin, so none of
     * them checks status.
     */
    fun canDeleteGames(): Boolean {
        return this.isAdmin()
    }

    /**
     * This is the same test as isAdmin, written out directly.
     */
    fun canUpdateGroupDetails(): Boolean {
        return roles.contains(GroupPermission.ADMIN)
    }

    /**
     * With a null status, every check gated on JOINED returns false, even for admins.
     */
    fun canViewMembers(): Boolean {
        return status == GroupMemberStatus.JOINED && (roles.contains(GroupPermission.ADMIN) || roles.contains(
                GroupPermission.VIEW_MEMBERS))
    }

    fun canInviteMembers(): Boolean {
        return status == GroupMemberStatus.JOINED && (roles.contains(GroupPermission.ADMIN) || roles.contains(
                GroupPermission.INVITE_MEMBERS))
    }

    fun canKickMember(): Boolean {
        return isAdmin()
    }

    /**
     * The member must be in the group, as currentMember or within members, compared by data-class
     * equality over all eight properties. The member must also be JOINED. For an admin,
     * group.isOnlyOneAdmin() must also be false; a non-admin passes once the first two conditions
     * hold.
     */
    fun canLeaveGroup(group: StudyGroup): Boolean {
        return (group.currentMember == this || group.members.contains(this)) && status == GroupMemberStatus.JOINED && (!isAdmin() || !group.isOnlyOneAdmin())
    }

    fun canMakeOtherUserAdmin(): Boolean {
        return isAdmin()
    }

    fun canViewContent(): Boolean {
        return status == GroupMemberStatus.JOINED && (roles.contains(GroupPermission.ADMIN) || roles.contains(
                GroupPermission.VIEW_CONTENT))
    }

    fun canShareKahoots(): Boolean {
        return status == GroupMemberStatus.JOINED && (roles.contains(GroupPermission.ADMIN) || roles.contains(
                GroupPermission.SHARE_RENVORIA))
    }

    fun canShareAssignments(): Boolean {
        return status == GroupMemberStatus.JOINED && (roles.contains(GroupPermission.ADMIN) || roles.contains(
                GroupPermission.SHARE_CHALLENGE))
    }

    fun canRefreshGames(): Boolean {
        return status == GroupMemberStatus.JOINED
    }

    fun canRefreshMembers(): Boolean {
        return status == GroupMemberStatus.JOINED
    }

    fun canRefreshStudyGroup(): Boolean {
        return status == GroupMemberStatus.JOINED
    }

    /**
     * Unlike canKickMember, deleting the whole group also requires JOINED status.
     */
    fun canDeleteGroup(): Boolean {
        return status == GroupMemberStatus.JOINED && isAdmin()
    }

    /**
     * Returns the serialized joinPending flag, independent of status.
     */
    fun isInvitationPending(): Boolean {
        return joinPending
    }
}
