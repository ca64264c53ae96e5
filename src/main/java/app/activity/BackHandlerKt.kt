package app.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner

/**
 * Handles system back button presses within this composition when [enabled] is true.
 *
 *
 * When enabled (and the activity is started), [onBack] will be called when the system back
 * button is pressed.
 *
 *
 * When disabled (or the activity is stopped), the system back button isn't consumed.
 *
 * @param enabled Whether the back button handling in this [BackHandler] is enabled
 * @param onBack Callback to invoke when the user presses the system back button
 */
@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // Safely update the current `onBack` lambda when a new one is provided
    val currentOnBack = rememberUpdatedState(newValue = onBack)

    // 每次 enabled 变化时使用同一个 backCallback 进行切换
    val backCallback  = remember { BackHandlerCallback(enabled, currentOnBack) }
    // SideEffect applies enabled only after a composition commits. It toggles the same callback
    // rather than re-adding it.
    SideEffect { backCallback.isEnabled = enabled }

    // Composition fails here when no owner is found in the local, the view tree or the context
    // chain.
    val backDispatcherOwner   = OnBackPressedDispatcherOwnerProvider.current
        ?: error("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
    val backDispatcher        = backDispatcherOwner.onBackPressedDispatcher
    val lifecycleOwner        = LocalLifecycleOwner.current

    // 每次切换 dispatch 时都必须执行 DisposableEffect
    // 以保证只有一个 callback 被注册，更新 enabled 使用同一个 callback.
    DisposableEffect(key1 = lifecycleOwner, key2 = backDispatcher) {
        // Because the callback is tied to lifecycleOwner, the dispatcher ignores it while the
        // lifecycle is below started.
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        // Dispose removes the callback before a new lifecycle owner or dispatcher adds it again.
        BackHandlerDisposable(backCallback)
    }
}
