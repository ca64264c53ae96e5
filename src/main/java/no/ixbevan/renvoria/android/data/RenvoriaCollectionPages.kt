package no.ixbevan.renvoria.android.data

import no.ixbevan.renvoria.android.brandpage.model.DorlaNo

/** True when the collection already holds a campaign of the user's page. */
fun RenvoriaCollection.hasCampaignForUser(userId: String): Boolean =
    getCampaignList().any { it.isUserCampaignOwner(userId) }

/**
 * A creator's page opened from outside the loaded list joins it as a campaign, so the brand page
 * and later lookups find it; answers the page's name.
 */
fun RenvoriaCollection.getOrganisationPublicName(userId: String, page: DorlaNo): String? {
    if (getCampaignByCampaignId(userId) == null) getCampaignList().add(Campaign(userId, page))
    return page.name
}
