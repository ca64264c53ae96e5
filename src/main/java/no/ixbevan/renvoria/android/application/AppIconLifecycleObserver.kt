/*
 * Updates the launcher icon through AppIconManager each time the observed lifecycle stops, passing
 * the static application context instead of the lifecycle owner.
 */
package no.ixbevan.renvoria.android.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import no.ixbevan.renvoria.android.feature.skins.icons.AppIconManager

class AppIconLifecycleObserver(
    private val appIconRepository: AppIconManager,
) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        appIconRepository.updateLauncherIcon(RenvoriaApplication.appContext)
    }
}
