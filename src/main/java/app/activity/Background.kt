package app.activity

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

/**
 * Holds the launcher of the live registration; rememberLauncherForActivityResult sets it in its effect
 * and LauncherDisposable unregisters it.
 */
class Background<I> {
    private var launcher: ActivityResultLauncher<I>? = null

    fun setLauncher(launcher: ActivityResultLauncher<I>?) {
        this.launcher = launcher
    }

    fun launch(input: I, options: ActivityOptionsCompat?) {
        launcher?.launch(input, options) ?: error("Launcher has not been initialized")
    }

    fun unregister() {
        launcher?.unregister() ?: error("Launcher has not been initialized")
    }
}
