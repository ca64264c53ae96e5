/*
 * Holds the extra content of a notification, read from JSON by Gson, and turns it into display
 * text. Its one method looks up a string resource by name through the application context, so
 * RenvoriaApplication.appContext must be set before it is called.
 */
package no.ixbevan.renvoria.android.notifications.center.model

import androidx.annotation.Keep
import app.android.formatText
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import com.google.gson.annotations.SerializedName
@Keep
data class NotificationEnrichment(
    @SerializedName("message")
    val message: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("minimumVersion")
    val minimumVersion: List<NotificationVersion>?,
    @SerializedName("actions")
    val action: List<NotificationAction>?,
    @SerializedName("avatar")
    val avatar: RenvoriaImageMetadataModel?,
    val customMessageIdName: String?,
    val customMessageArguments: List<String>?,
    val imageBackground: Int = -1,
    val fallbackImage: Int = -1,
    val fallbackImageSeed: Int = -1
) {
    /**
     * Uses the string resource named by [customMessageIdName], formatted with [customMessageArguments],
     * and falls back to [message] when there is no such resource.
     */
    fun getMessageText(): String? {
        // When customMessageIdName is null the block is skipped and message is returned as is.
        return customMessageIdName?.let {
            val resources = RenvoriaApplication.appContext.resources
            // getIdentifier returns 0 when the app package has no string resource with that name.
            val identifier = resources.getIdentifier(customMessageIdName, "string", RenvoriaApplication.appContext.packageName)
            if (identifier != 0) {
                // A null argument list is passed on as zero arguments.
                resources.getString(identifier).formatText(*(customMessageArguments ?: emptyList()).toTypedArray())
            } else {
                // Returning null here makes the elvis operator fall back to message, so a missing
                // resource name still shows message.
                null
            }
        } ?: message
    }
}
