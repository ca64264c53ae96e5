/*
 * Abstract activity whose companion is the entry point for opening a brand page. It carries a
 * brand page id, a user id and a channel-preselect flag as intent extras.
 */
package follow

import android.app.Activity
import android.content.Intent

import no.ixbevan.renvoria.android.common.ActivityTransitions
import androidx.viewbinding.ViewBinding
import no.ixbevan.renvoria.android.common.BaseBindingActivity

abstract class BrandPageActivity : BaseBindingActivity<ViewBinding>() {

    companion object {
        private const val EXTRA_BRANDPAGE_ID = "extra_brandpage_id"
        private const val EXTRA_USER_ID = "extra_user_id"
        private const val EXTRA_PRESELECT_CHANNEL = "extra_preselect_channel"

        /**
         * Both ids default to null and are still written as extras, while preselectChannel
         * defaults to false.
         */
        fun start(activity: Activity, brandPageId: String? = null, userId: String? = null, preselectChannel: Boolean = false) {
            val intent = Intent(activity, BrandPageActivity::class.java).apply {
                putExtra(EXTRA_BRANDPAGE_ID, brandPageId)
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_PRESELECT_CHANNEL, preselectChannel)
            }
            activity.startActivity(intent)
            // Runs only after startActivity has been called.
            ActivityTransitions.applyStartTransition(activity)
        }
    }
}
