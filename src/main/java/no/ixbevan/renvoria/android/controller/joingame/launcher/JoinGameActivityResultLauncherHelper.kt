package no.ixbevan.renvoria.android.controller.joingame.launcher

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import no.ixbevan.renvoria.android.controller.joingame.JoinGameActivityData
import app.studentpass.StudentPassData
import app.onboarding2.StudentPassUtils

/**
 * Utility class designed for obtaining results from the [JoinGameActivity]
 * @param owner: The [LifecycleOwner] the result launcher is registered with
 * @param activity: The [AppCompatActivity] whose result registry is used and on which error dialogs are shown
 * */
class JoinGameActivityResultLauncherHelper(owner: LifecycleOwner, private val activity: AppCompatActivity) {

    private var onResultReceived: ((JoinGameActivityData?) -> Unit)? = null
    /**
     * Registering under the fixed key "join_game_Activity" lets the registry deliver a pending
     * result after the owner is recreated; only RESULT_OK results are handled.
     */
    private var getLauncher: ActivityResultLauncher<Intent>? =
        activity.activityResultRegistry.register(
            "join_game_Activity",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Anything other than a JoinGameActivityData under "result_data", or a missing
                // intent, is passed on as null.
                val resultData = result.data?.getParcelableExtra<Parcelable>("result_data") as? JoinGameActivityData

                // Status codes 402 and 400 are reported through an error dialog instead of the callback
                if (resultData is StudentPassData && (resultData.httpErrorCode == 402
                    || resultData.httpErrorCode == 400)) {
                    StudentPassUtils.showRedeemErrorDialog(activity, resultData.httpErrorCode)
                } else {
                    // The callback is read when the result arrives, so one set after registration
                    // still receives it; if none is set, the result is dropped.
                    onResultReceived?.invoke(resultData)
                }
            }
        }

    /**
     * Does nothing if the launcher is null.
     */
    fun launch(intent: Intent) {
        getLauncher?.launch(intent)
    }

    fun setOnResultReceived(callback: (JoinGameActivityData?) -> Unit) {
        onResultReceived = callback
    }
}
