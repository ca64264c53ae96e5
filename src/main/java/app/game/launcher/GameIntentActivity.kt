/*
 * Starts GameIntentActivity with a CourseAssignment under the "intent_data" extra, but only when
 * the assignment reports itself specified. For anonymous assignments the activity switch animation
 * is turned off.
 */
package app.game.launcher

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.course4.CourseAssignment
import no.ixbevan.renvoria.android.common.BaseBindingActivity

abstract class GameIntentActivity : BaseBindingActivity<androidx.viewbinding.ViewBinding>() {

    companion object {
        fun launch(activity: FragmentActivity, intentData: CourseAssignment) {
            val intentDataSpecified = intentData.isSpecified()
            if (!intentDataSpecified) return
            activity.startActivity(
                Intent(activity, GameIntentActivity::class.java).also {
                    it.putExtra("intent_data", intentData)
                }
            )
            if (intentData.isAnonymous()) {
                // This must run right after startActivity, so that it applies to that transition.
                activity.overridePendingTransition(0, 0)
            }
        }
    }

}
