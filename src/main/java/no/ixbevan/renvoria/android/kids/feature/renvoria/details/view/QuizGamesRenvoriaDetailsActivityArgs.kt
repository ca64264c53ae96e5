/*
 * Carries the two navigation arguments for the details activity and converts them to and from a
 * Bundle under fixed string keys. toBundle writes both values, and fromBundle reads them back,
 * defaulting the storage id to 0 and throwing when the landscape flag is missing.
 */
package no.ixbevan.renvoria.android.kids.feature.renvoria.details.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuizGamesRenvoriaDetailsActivityArgs(
    val quizGamesGameActivityForceLandscape: Boolean,
    val quizGamesGameActivityParamsGlobalStorageId: Int = 0,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("quizGamesGameActivityParamsGlobalStorageId", this.quizGamesGameActivityParamsGlobalStorageId)
        result.putBoolean("quizGamesGameActivityForceLandscape", this.quizGamesGameActivityForceLandscape)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuizGamesRenvoriaDetailsActivityArgs {
            // The class loader is set before any value is read, so the bundle unparcels with this
            // class's loader.
            bundle.classLoader = QuizGamesRenvoriaDetailsActivityArgs::class.java.classLoader
            val __globalStorageId: Int
            // The storage id is optional, so a bundle without the key gives 0, the same as the
            // constructor default.
            if (bundle.containsKey("quizGamesGameActivityParamsGlobalStorageId")) {
                __globalStorageId = bundle.getInt("quizGamesGameActivityParamsGlobalStorageId")
            } else {
                __globalStorageId = 0
            }
            val __forceLandscape : Boolean
            // The landscape flag has no default, so a bundle that lacks it fails with
            // IllegalArgumentException instead of giving an object.
            if (bundle.containsKey("quizGamesGameActivityForceLandscape")) {
                __forceLandscape = bundle.getBoolean("quizGamesGameActivityForceLandscape")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"quizGamesGameActivityForceLandscape\" is missing and does not have an android:defaultValue",
                )
            }
            // The constructor takes the landscape flag first, which is the reverse of the order
            // the values were read.
            return QuizGamesRenvoriaDetailsActivityArgs(__forceLandscape, __globalStorageId)
        }
    }
}
