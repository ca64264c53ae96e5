/*
 * Gson model for the optional attributes attached to a notification: challenge timing, course,
 * workspace, group and initiator details. Every field defaults to null, so a key missing from the
 * JSON stays null. courseId has no @SerializedName, but Gson then uses the field name, which gives
 * the same key. @Keep stops shrinking from renaming these fields.
 */
package no.ixbevan.renvoria.android.notifications.center.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationAttributes(
    @SerializedName("challengeId")
    val challengeId: String? = null,
    @SerializedName("challengeEndTime")
    val challengeEndTime: Long? = null,
    @SerializedName("challengeStartTime")
    val challengeStartTime: Long? = null,
    val courseId: String? = null,
    @SerializedName("workspaceId")
    val workspaceId: String? = null,
    @SerializedName("groupId")
    val groupId: String? = null,
    @SerializedName("groupType")
    val groupType: String? = null,
    @SerializedName("groupName")
    val groupName: String? = null,
    @SerializedName("initiatorId")
    val initiatorId: String? = null,
    @SerializedName("initiatorName")
    val initiatorName: String? = null,
    @SerializedName("initiatorUserName")
    val initiatorUserName: String? = null
)
