/*
 * Describes a brand page as a PageScreenInfo. It is valid only when id and name are set, shows no
 * counters, player or play counts, or collections, and takes its item count from renvoriaIds.
 * Analytics properties come from name, id and the first badge, plus a fixed api tag. linksContent
 * adds the external links as one extra supportive-content group titled by the caller's string.
 */
package no.ixbevan.renvoria.android.brandpage.model

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.analytics.DorlaNoAnalyticProperties
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import page.PageScreenInfo

@Keep
data class BrandPage(
    override val name: String?,
    override val logoUrl: String?,
    override val logo: ImageMetadata?,
    override val description: String?,
    override val badges: List<String>?,
    override val theme: BrandPageTheme?,
    override val socialPlatforms: List<BrandSocialPlatform>?,
    override val pinnedRenvoriaIds: List<String>,
    val renvoriaIds: List<String>?,
    val id: String?,
    val externalLinks: List<BrandPageLink>?,
    val channels: List<BrandChannel>?,
    val supportiveContent: List<BrandSupportiveContent>?,
    val type: String?,
    val created: Long?,
    val modified: Long?
) : PageScreenInfo {

    override fun isValid() = id != null && name != null

    override val displayRowOfCounters: Boolean
        get() = false

    /**
     * Null when renvoriaIds is null, rather than zero.
     */
    override val numberOfKahoots: Int?
        get() = renvoriaIds?.toList()?.size

    override val numberOfPlayers: Int?
        get() = null

    override val numberOfPlays: Int?
        get() = null

    override val collections: List<DorlaNoRenvoriaCollection>
        get() = listOf()

    /**
     * Each access makes a new object and each getProperties call a new map, so no map is shared
     * between callers.
     */
    override val analyticProperties: DorlaNoAnalyticProperties get() = object : DorlaNoAnalyticProperties {

        override fun getProperties(): Map<String, String> {
            val properties = HashMap<String, String>()

            name?.let {
                properties["title"] = it
            }

            id?.let {
                properties["brand_page_id"] = it
            }

            badges?.let {
                if (it.isNotEmpty()) {
                    // Only the first badge is used, lowercased; for example badges ["Verified",
                    // "Other"] give type "verified".
                    properties["type"] = it.first().lowercase()
                }
            }

            properties["api"] = "brand_page"

            return properties
        }
    }

    override fun linksContent(additionalLinks: String): List<BrandSupportiveContent>? {
        // Works on a copy, so supportiveContent itself is untouched; returns null when
        // supportiveContent is null even if externalLinks exist.
        return supportiveContent?.toMutableList()?.apply {
            if (!externalLinks.isNullOrEmpty()) {
                add(BrandSupportiveContent(additionalLinks, externalLinks))
            }
        }
    }
}
