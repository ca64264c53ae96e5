package app.featureflags

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * Whether the app may use the camera, which scanning a live game's code needs.
 */
object PermissionUtils {
    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(RenvoriaApplication.appContext, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
}
