/*
 * Bundles search discovery content: a map from each campaign to its Renvoria items, promotion
 * banners, verified profiles and three further campaign lists, all empty by default.
 */
package no.ixbevan.renvoria.android.search

import androidx.annotation.Keep
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.restapi.models.PromotionBannerModel
import no.ixbevan.renvoria.android.restapi.models.VerifiedProfileModel

/**
 * Keep stops code shrinking from removing or renaming this class; verifiedEducatorTitleId holds a
 * string resource id, not text.
 */
@Keep
data class DiscoverData(
    val campaigns: HashMap<Campaign, List<Renvoria>> = HashMap(),
    val promotions: List<PromotionBannerModel> = emptyList(),
    val featuredCampaigns: List<Campaign> = emptyList(),
    val verifiedProfiles: List<VerifiedProfileModel> = emptyList(),
    val verifiedEducatorCampaigns: List<Campaign> = emptyList(),
    val partnerCollectionCampaigns: List<Campaign> = emptyList(),
    val verifiedEducatorTitleId: Int = R.string.discover_group_list_verified_educators
)
