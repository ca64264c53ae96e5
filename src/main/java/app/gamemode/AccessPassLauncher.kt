package app.gamemode

import android.app.Activity
import android.content.Context
import android.content.Intent
import no.ixbevan.renvoria.android.kids.feature.discovergroup.base.QuizGamesRenvoriaDiscoverGroupPageDetailsActivity

/** Opens a campaign's page, which in the kids app is the discover group page of the campaign. */
object AccessPassLauncher {
    fun createIntent(context: Context, campaignId: String): Intent =
        Intent(context, QuizGamesRenvoriaDiscoverGroupPageDetailsActivity::class.java).putExtra("CAMPAIGN_ID", campaignId)

    fun openCampaignPage(activity: Activity, campaignId: String) {
        activity.startActivity(createIntent(activity, campaignId))
    }
}
