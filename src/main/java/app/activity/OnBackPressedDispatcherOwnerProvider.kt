/*
 * Resolves the OnBackPressedDispatcherOwner for the current composition in three steps, each tried
 * only when the previous one gave null: the composition local, then the owner registered on
 * LocalView's view tree, then the first OnBackPressedDispatcherOwner found by walking
 * LocalContext's ContextWrapper chain.
 */
package app.activity

import android.content.ContextWrapper
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

object OnBackPressedDispatcherOwnerProvider {
    private val defaultLocal =
        compositionLocalOf<OnBackPressedDispatcherOwner?>(
            defaultFactory = OnBackPressedDispatcherOwnerDefault
        )

    @get:Composable
    val current: OnBackPressedDispatcherOwner?
        get() {
            var owner = defaultLocal.current
            if (owner == null) {
                val view = LocalView.current
                owner = view.findViewTreeOnBackPressedDispatcherOwner()
            }
            if (owner == null) {
                var context = LocalContext.current
                // Unwraps one baseContext per step; a context that isn't a ContextWrapper ends the
                // walk without being checked, leaving null.
                while (context is ContextWrapper) {
                    owner = context as? OnBackPressedDispatcherOwner
                    if (owner != null) {
                        break
                    } else {
                        context = context.baseContext
                    }
                }
            }
            return owner
        }
}
