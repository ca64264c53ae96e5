package no.ixbevan.renvoria.android.common

import android.app.Activity
import com.renvoria.kids.R

/** How a started screen comes in: applied right after startActivity. */
enum class ScreenTransition {
    DEFAULT,
    NONE;

    fun appear(activity: Activity) {
        when (this) {
            DEFAULT -> activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
            NONE -> activity.overridePendingTransition(0, 0)
        }
    }
}
