/*
 * Describes the data a page screen shows. Most fields are nullable, while pinned IDs, collections,
 * the counters flag and the analytic properties are always present.
 */
package page

import no.ixbevan.renvoria.android.analytics.DorlaNoAnalyticProperties
import no.ixbevan.renvoria.android.brandpage.model.BrandPageTheme
import no.ixbevan.renvoria.android.brandpage.model.BrandSocialPlatform
import no.ixbevan.renvoria.android.brandpage.model.BrandSupportiveContent
import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.ImageMetadata

/**
 * The page a campaign opens: a verified page (DorlaNo) or a brand page (BrandPage).
 */
interface PageScreenInfo {
    val theme: BrandPageTheme?
    val logoUrl: String?
    val logo: ImageMetadata?
    val name: String?
    val badges: List<String>?
    val description: String?
    val socialPlatforms: List<BrandSocialPlatform>?
    val numberOfKahoots: Int?
    val numberOfPlayers: Int?
    val numberOfPlays: Int?
    val pinnedRenvoriaIds: List<String>
    /**
     * toMode fills this and pinnedRenvoriaIds with an empty list when the model has none, so they
     * hold an empty list rather than null.
     */
    val collections: List<DorlaNoRenvoriaCollection>
    val displayRowOfCounters: Boolean
    val analyticProperties: DorlaNoAnalyticProperties

    fun isValid(): Boolean

    fun linksContent(additionalLinks: String): List<BrandSupportiveContent>?
}
