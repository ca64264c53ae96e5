package app.dialogs

import android.app.Activity
import app.api.getUpgradePlatformMessage
import no.ixbevan.renvoria.android.common.RenvoriaDialog

/**
 * Tells a user whose subscription was bought on another platform (web, iOS, another app) to change it
 * there. OK and close run onClose, or just close the dialog when there is none.
 */
class PlatformDialog(activity: Activity, onClose: Runnable?, platform: String?) : RenvoriaDialog(activity) {
    init {
        init(null, getUpgradePlatformMessage(platform), DialogType.SUBSCRIPTION_OWNED)
        val closeAction = onClose ?: Runnable { close() }
        addOkButton { closeAction.run() }
        setOnCloseRunnable(closeAction)
    }
}
