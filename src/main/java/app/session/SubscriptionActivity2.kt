package app.session

import android.app.Activity
import android.content.Intent
import no.ixbevan.renvoria.android.common.BaseBindingActivity

abstract class SubscriptionActivity2 : BaseBindingActivity<androidx.viewbinding.ViewBinding>() {

    // ########### LAUNCH API ############

    companion object Launcher {
        // use this to launch the screen from current activity
        fun launch(currentActivity: Activity) {
            // This targets the abstract class directly and starts it with the given activity as
            // context, with no extras.
            currentActivity.startActivity(Intent(currentActivity, SubscriptionActivity2::class.java))
        }
    }
}
