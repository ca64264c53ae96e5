/*
 * Wraps a nullable premium campaign page read from the campaign_page JSON key.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName

data class SplitToolInventoryItemModel(
    @SerializedName("campaign_page") val campaignPage: PremiumCampaignPageModel?
)
