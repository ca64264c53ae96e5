/*
 * Registers a contract with the ambient ActivityResultRegistry from a composable and returns a
 * remembered ActivityIslandBinding over a Background holder and the latest contract. The
 * registration is redone, and the old one unregistered via LauncherDisposable, whenever the
 * registry, key or contract changes.
 */
package app.activity

import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun <I, O> rememberLauncherForActivityResult(meta: ActivityResultContract<I, O>, onResult: (O) -> Unit): ActivityIslandBinding<I, O> {
    val currentContract              = rememberUpdatedState(newValue = meta       )
    val currentOnResult              = rememberUpdatedState(newValue = onResult   )
    // rememberSaveable keeps the random key across recreation, so a result that is still pending
    // is matched to the same registration.
    val key                          = rememberSaveable { UuidKeyProvider() }
    val activityResultRegistryOwner = ActivityResultRegistryOwnerProvider.current
        ?: error("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
    val activityResultRegistry       = activityResultRegistryOwner.activityResultRegistry
    val launcher                     = remember { Background<I>() }
    val contractIslandBinding        = remember { ActivityIslandBinding<I, O>(launcher, currentContract) }

    DisposableEffect(activityResultRegistry, key, meta) {
        launcher.setLauncher(
            activityResultRegistry.register(key, meta) {
                // Reads the callback through State, so a new onResult is used without registering
                // again.
                currentOnResult.value(it)
            }
        )
        LauncherDisposable(launcher)
    }
    return contractIslandBinding
}
