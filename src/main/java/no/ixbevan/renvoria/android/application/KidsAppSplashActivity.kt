/*
 * Launch screen for the kids app. It starts the shared router view model in KidsApp mode, and on a
 * deep link it opens IslandActivity with a subscription flag, a referring profile id and the
 * normalized link. It reads all of these from the activity's launching intent. The extras written
 * by start are the ones handleDeepLink reads back, so their keys must stay identical.
 */
package no.ixbevan.renvoria.android.application

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renvoria.kids.R
import app.reaction.KidsDeepLinks
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import util.normalizeDeepLink
import app.api.redirectToCreate

@SuppressLint("CustomSplashScreen")
class KidsAppSplashActivity : LaunchActivity() {

    override val splashBackgroundRes: Int = R.drawable.kids_splashscreen

    companion object {
        fun start(context: Context, showSubscriptionAfterStart: Boolean, profileId: String? = null) {
            val intent = Intent(context, KidsAppSplashActivity::class.java)
            intent.putExtra("SHOW_SUBSCRIPTION_AFTER_START", showSubscriptionAfterStart)
            intent.putExtra("PROFILE_ID", profileId)
            intent.putExtra("preserve-navigation-stack", true)
            context.startActivity(intent)
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel.start(WorkspaceRouterViewModel.RouteMode.KidsApp, intent)
    }

    override fun handleDeepLink(intent: Intent) {
        val showSubscription = this.intent.getBooleanExtra("SHOW_SUBSCRIPTION_AFTER_START", false)
        val profileId = this.intent.getStringExtra("PROFILE_ID")
            ?: this.intent.data?.getQueryParameter("referrerProfile")
        // Uses isValidLink as the check handed to redirectToCreate. createLink is null when the
        // launching intent has no data.
        val createLink = this@KidsAppSplashActivity.intent.data?.run {
            redirectToCreate { isValidLink(it) }
        }
        // The family id stands in as referrer only in one case: no profile id came from the extra
        // or the referrerProfile query, and the create link is a solve link. Otherwise the found
        // id, possibly null, is passed on.
        val referrerProfileId = if (profileId == null && createLink != null && KidsDeepLinks.isSolveRelLink(createLink)) {
            viewModel.userFamilyId
        } else {
            profileId
        }
        IslandActivity.start(
            this,
            showSubscription,
            referrerProfileId,
            this.intent.data?.run { normalizeDeepLink() }
        )
        // Runs after IslandActivity has been started, so the view model drops its pending home
        // navigation only once the deep link has been routed.
        viewModel.clearNavigatingToHome()
    }

    private fun isValidLink(appLink: Uri) =
        KidsDeepLinks.isKidsPlaylistOrFeatureLink(appLink)
}
