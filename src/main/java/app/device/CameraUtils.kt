/*
 * Reports whether any camera, as listed by the camera2 CameraManager, has a lens facing back;
 * without that service it returns false.
 */
package app.device

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

object CameraUtils {
    fun Context.hasBackCamera(): Boolean {
        val camera2Available = (getSystemService(Context.CAMERA_SERVICE) as? CameraManager)?.let {
            it.cameraIdList.any { id ->
                it.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) ==
                        CameraCharacteristics.LENS_FACING_BACK
            }
        } ?: false

        return camera2Available
    }
}
