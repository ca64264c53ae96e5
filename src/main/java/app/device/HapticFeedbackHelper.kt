/*
 * Plays short haptic effects on the application's vibrator. Click and double-click use the
 * predefined effects on Android 10 (Q) and later and do nothing on older versions. The tick uses
 * its predefined effect on Android 10 and later. On older versions, when isAlwaysAllowed holds, it
 * falls back to a 40 ms one-shot pulse, throttled through lastVibrateTime.
 */
package app.device

import android.os.Build
import android.os.VibrationEffect
import app.android.getVibrator
import app.android.isAlwaysAllowed
import app.android.isAndroid10OrLater
import no.ixbevan.renvoria.android.application.RenvoriaApplication

object HapticFeedbackHelper {
    /**
     * Wall-clock time in ms of the last fallback pulse. Only the pre-Android 10 tick path reads or
     * writes it.
     */
    private var lastVibrateTime: Long = 0

    fun vibrateClick() {
        val vibrator = RenvoriaApplication.getInstance().getVibrator()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
            vibrator?.vibrate(effect)
        }
    }

    fun vibrateDoubleClick() {
        val vibrator = RenvoriaApplication.getInstance().getVibrator()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK)
            vibrator?.vibrate(effect)
        }
    }

    fun vibrateTick() {
        if (isAndroid10OrLater()) {
            RenvoriaApplication.getInstance().getVibrator()?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
        } else if (isAlwaysAllowed() && System.currentTimeMillis() - lastVibrateTime > 75) {
            lastVibrateTime = System.currentTimeMillis()

            // Short one-shot pulse, at most once every 75 ms
            RenvoriaApplication.getInstance().getVibrator()?.vibrate(VibrationEffect.createOneShot(40, 255))
        }
    }
}
