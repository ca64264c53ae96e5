package no.ixbevan.renvoria.android.common

import android.app.Activity
import com.renvoria.kids.R

/**
 * The slide transitions around a pushed screen: it comes in from the right over the one that
 * started it, and leaves to the right again. Each call follows startActivity or finish.
 */
object ActivityTransitions {

    @JvmStatic
    fun applyEnterTransition(activity: Activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    @JvmStatic
    fun applyStartTransition(activity: Activity) = applyEnterTransition(activity)

    @JvmStatic
    fun applyOpenTransition(activity: Activity) = applyEnterTransition(activity)

    @JvmStatic
    fun applyTransition(activity: Activity) = applyEnterTransition(activity)

    @JvmStatic
    fun applyExitTransition(activity: Activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
