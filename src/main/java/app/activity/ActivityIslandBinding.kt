package app.activity

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.State
import androidx.core.app.ActivityOptionsCompat

/**
 * The launcher that rememberLauncherForActivityResult returns: launches through the live registration held
 * in [launcher]; the registration is unregistered by the composition, not by the caller.
 */
class ActivityIslandBinding<I, O>(
    private val launcher: Background<I>,
    private val currentContract: State<ActivityResultContract<I, O>>
) : ActivityResultLauncher<I>() {
    override fun launch(input: I, options: ActivityOptionsCompat?) {
        launcher.launch(input, options)
    }

    override fun unregister() {
        throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")
    }

    override val contract: ActivityResultContract<I, *>
        get() = currentContract.value
}
