/*
 * Names a platform and version string; NotificationEnrichment keeps a list of these as
 * minimumVersion.
 */
package no.ixbevan.renvoria.android.notifications.center.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class NotificationVersion(
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("version")
    val version: String?
)
