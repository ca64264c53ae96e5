/*
 * Parses a titled group of links, using the same link model as externalLinks.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class BrandPageSupportiveContentModel(
    @SerializedName("title") var title: String?,
    @SerializedName("links") var links: List<BrandPageLinkModel>?,
)
