/*
 * Launches the channel screen: start builds an explicit intent for ChannelActivity carrying the
 * channel id and the analytic positions as extras, then starts it from the given activity.
 */
package app.channel.subscription

import android.app.Activity
import android.content.Intent

import no.ixbevan.renvoria.android.analytics.channel.CreatorChannelsAnalyticPositions
import no.ixbevan.renvoria.android.common.BaseBindingActivity

abstract class ChannelActivity : BaseBindingActivity<androidx.viewbinding.ViewBinding>() {

    companion object {
        fun start(
            activity: Activity,
            channelId: String,
            analyticPositions: CreatorChannelsAnalyticPositions
        ) {
            val intent = Intent(activity, ChannelActivity::class.java)
            // The extra keys are plain string literals, so any code reading these extras must use
            // exactly the same keys.
            intent.putExtra("EXTRA_CHANNEL_ID", channelId)
            intent.putExtra("EXTRA_ANALYTIC_POSITION", analyticPositions)
            activity.startActivity(intent)
        }
    }
}
