/*
 * Gathers everything a campaign page shows: its bundles, hero section, course cards, user and
 * subscription state, and colour settings. Its colours are kept as raw strings, not as the parsed
 * ints used in course cards.
 */
package app.badges

import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.data.model.campaign.ColorScheme
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType

/**
 * campaignCourseData is the only var, so it can be replaced after construction; it starts as an
 * empty list. Both colour schemes default to DARK_MODE.
 */
data class CampaignPageData(
    val campaignId: String?,
    val title: String?,
    val description: String?,
    val bundles: List<CampaignPageBundleData>,
    val heroSection: CampaignPageHeroSectionData,
    var campaignCourseData: List<CampaignPageCourseData> = emptyList(),
    val inventoryItemId: String?,
    val inventoryItemType: InventoryItemType,
    val userType: UserType,
    val subscriptionData: SubscriptionData?,
    val isPremium: Boolean = false,
    val topics: List<CourseTopic>,
    val gradientTopColor: String?,
    val gradientBottomColor: String?,
    val backgroundColor: String?,
    val bannerBgColor: String?,
    val bannerColorScheme: ColorScheme? = ColorScheme.DARK_MODE,
    val colorScheme: ColorScheme? = ColorScheme.DARK_MODE,
    val courseIds: List<String>,
    val featuredCourses: List<CampaignPageCourseData>?,
)
