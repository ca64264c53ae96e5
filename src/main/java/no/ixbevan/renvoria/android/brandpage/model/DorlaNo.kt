/*
 * Models a brand page as a PageScreenInfo, mixing nullable display fields with pinned IDs and
 * collections. renvoriaIds merges the pinned IDs with every collection's IDs. The other overrides
 * derive screen and analytics data from these fields: validity needs a name, and external links
 * become one titled section.
 */
package no.ixbevan.renvoria.android.brandpage.model

import androidx.annotation.Keep

import app.badges.VerifiedStatus

import no.ixbevan.renvoria.android.analytics.DorlaNoAnalyticProperties
import no.ixbevan.renvoria.android.data.entities.ImageMetadata

import page.PageScreenInfo

@Keep
data class DorlaNo(
    override val theme: BrandPageTheme?,
    override val logoUrl: String?,
    override val logo: ImageMetadata?,
    override val name: String?,
    override val badges: List<String>?,
    override val description: String?,
    override val socialPlatforms: List<BrandSocialPlatform>?,
    override val numberOfKahoots: Int?,
    override val numberOfPlayers: Int?,
    override val numberOfPlays: Int?,
    override val pinnedRenvoriaIds: List<String>,
    override val collections: List<DorlaNoRenvoriaCollection>,
    val id: String,
    val externalLinks: List<BrandPageLink>?): PageScreenInfo {

    /**
     * Builds a page that holds only collections; since name is null, isValid returns false for it.
     */
    constructor(collections: List<DorlaNoRenvoriaCollection>) : this(null, null, null, null, null, null, null, null, null, null,
        emptyList(), collections, "", null)

    /**
     * Recomputed on every read, working on a copy so pinnedRenvoriaIds itself is never changed.
     */
    val renvoriaIds: List<String>
        get() {
            val pageRenvoriaIds = pinnedRenvoriaIds.toMutableList()
            collections.forEach {
                collection -> pageRenvoriaIds.addAll(collection.renvoriaIds)
            }
            // Pinned IDs come first, then each collection's IDs in order, and distinct keeps first
            // occurrences: pinned [a, b] plus a collection [b, c] gives [a, b, c].
            return pageRenvoriaIds.distinct()
        }

    override val displayRowOfCounters: Boolean
        get() = true

    /**
     * A null badge list counts as unverified, because == true turns the null result into false.
     */
    fun isContentVerified(): Boolean = badges?.contains(VerifiedStatus.VERIFIED_EDUCATOR.value) == true

    override fun isValid(): Boolean = name != null

    override fun linksContent(additionalLinks: String): List<BrandSupportiveContent>? {
        // Returns null rather than an empty list when there are no links; otherwise one section
        // titled with the caller's string.
        return if (externalLinks != null && externalLinks.isNotEmpty()) {
            listOf(BrandSupportiveContent(additionalLinks, externalLinks))
        } else null
    }

    override val analyticProperties: DorlaNoAnalyticProperties
        get() = object : DorlaNoAnalyticProperties {
            override fun getProperties(): Map<String, String> {
                val properties = HashMap<String, String>()
                name?.let { properties["title"] = it }
                properties["user_id"] = id

                // Only the first badge, lowercased, becomes the type; with null or empty badges
                // the key is left out.
                badges?.takeIf { it.isNotEmpty() }?.let {
                    properties["type"] = it.first().lowercase()
                }

                properties["api"] = "verified_page"

                return properties
            }
        }
}
