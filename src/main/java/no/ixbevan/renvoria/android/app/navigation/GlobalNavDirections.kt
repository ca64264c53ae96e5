/*
 * Builds the navigation action that opens profile selection from anywhere in the graph: the public
 * factory wraps its three values in a private NavDirections, whose action id and argument Bundle
 * the navigation controller reads.
 */
package no.ixbevan.renvoria.android.app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renvoria.kids.R

/**
 * Actions of the navigation graph that any fragment may take.
 */
class GlobalNavDirections private constructor() {
    private data class ActionToProfileSelection(
        val requestCode: Int,
        val isPinSet: Boolean,
        val preselectedProfileId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_to_profile_selection

        /**
         * A new Bundle is built on each read, and its keys have to match the argument names that
         * the profile selection destination declares.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("request_code", this.requestCode)
                result.putBoolean("is_pin_set", this.isPinSet)
                result.putString("preselected_profile_id", this.preselectedProfileId)
                return result
            }
    }

    companion object {
        fun actionToProfileSelection(requestCode: Int, isPinSet: Boolean, preselectedProfileId: String): NavDirections =
            ActionToProfileSelection(requestCode, isPinSet, preselectedProfileId)
    }
}
