/*
 * Describes a discover page link, where Gson fills id from the JSON key slug rather than id.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class DiscoverPageLinkDiscoverPageModel(
    override val linkType: DiscoverPageLinkType?,
    @SerializedName("slug")
    val id: String?
) : DiscoverPageLinkBaseModel
