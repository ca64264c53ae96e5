/*
 * Carries two navigation arguments and converts them to and from a Bundle under the keys
 * start_learning_path and profile_id.
 */
package app.kids.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyKidsFragmentArgs(
    val startLearningPath: Boolean,
    val profileId: String?,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("start_learning_path", this.startLearningPath)
        result.putString("profile_id", this.profileId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyKidsFragmentArgs {
            // Bundle reads then use this class's own class loader.
            bundle.classLoader = MyKidsFragmentArgs::class.java.classLoader
            val __startLearningPath: Boolean
            if (bundle.containsKey("start_learning_path")) {
                __startLearningPath = bundle.getBoolean("start_learning_path")
            } else {
                // A missing flag defaults to false.
                __startLearningPath = false
            }
            val __profileId: String?
            if (bundle.containsKey("profile_id")) {
                __profileId = bundle.getString("profile_id")
            } else {
                // A missing key yields an empty string, while a key stored with a null value
                // yields null, so callers can tell the two cases apart.
                __profileId = ""
            }
            return MyKidsFragmentArgs(
                __startLearningPath,
                __profileId,
            )
        }
    }
}
