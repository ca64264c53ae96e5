package app.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import no.ixbevan.renvoria.android.bottomchooser.media.MediaSource
import no.ixbevan.renvoria.android.bottomchooser.media.PhotoPickerProvider

/**
 * The avatar image work of a screen: the photo picker and its permission, and the Snap login that
 * gives a Solterex avatar. Created as a field of the activity, so the photo picker launcher is
 * registered before the activity is started.
 */
class ActivityHelper(
    private val activity: FragmentActivity,
    fragment: Fragment?,
    onPhotoChosen: (Uri?) -> Unit,
) {
    // Registered while this object is constructed, as MediaSourceHandler does.
    private val photoPickerProvider = PhotoPickerProvider.CallbackPhotoPickerProvider(onPhotoChosen)
    private val photoPickerLauncher =
        photoPickerProvider.createLauncherForFragment(fragment) ?: photoPickerProvider.createLauncherForActivity(activity)

    private var solterexAvatarCallback: ((String) -> Unit)? = null

    /** The Solterex avatar id last loaded; null when none is shown. */
    var solterexAvatarId: String? = null
        private set

    /** Set while a loaded Solterex avatar is shown over the screen; back closes that first. */
    var isBounceTouchFeedback = false
        private set

    fun connectToSnapLogin(context: Context, listener: LoginStateController.OnLoginStateChangedListener) =
        SnapLogin.getLoginStateController(context).addOnLoginStateChangedListener(listener)

    fun disconnectFromSnapLogin(context: Context, listener: LoginStateController.OnLoginStateChangedListener) =
        SnapLogin.getLoginStateController(context).removeOnLoginStateChangedListener(listener)

    fun startLogin() {
        SnapLogin.getAuthTokenManager(activity).startTokenGrant()
    }

    /** The callback gets the Solterex id that a Solterex result carries. */
    fun setupSolterexAvatar(callback: (String) -> Unit) {
        solterexAvatarCallback = callback
    }

    fun loadSolterexAvatar(solterexId: String) {
        solterexAvatarId = solterexId
        isBounceTouchFeedback = true
    }

    /** Only successful results of the media chooser's own request codes are handled. */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || !MediaSource.isMediaChooserRequestCode(requestCode)) {
            return
        }
        val source = MediaSource.getByRequestCode(requestCode)
        if (source == MediaSource.SOLTEREX) {
            data?.dataString?.let { solterexId -> solterexAvatarCallback?.invoke(solterexId) }
        }
    }

    /**
     * The chooser only asks for a missing permission and picks nothing, so once it is granted the
     * source it was asked for is started again.
     */
    fun handleRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (MediaSource.isMediaChooserRequestCode(requestCode) && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            if (MediaSource.getByRequestCode(requestCode) == MediaSource.PHOTOS) {
                photoPickerLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            }
        }
    }

    fun close() {
        solterexAvatarId = null
        isBounceTouchFeedback = false
    }

    fun clearCallbacks() {
        solterexAvatarCallback = null
    }

    fun release() {
        photoPickerLauncher.unregister()
    }
}
