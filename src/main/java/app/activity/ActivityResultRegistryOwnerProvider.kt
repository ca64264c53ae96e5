/*
 * Resolves the ActivityResultRegistryOwner for the current composition: the composition local's
 * value when set, otherwise the first ActivityResultRegistryOwner found by walking LocalContext's
 * ContextWrapper chain, or null if none is found.
 */
package app.activity

import android.content.ContextWrapper
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext

object ActivityResultRegistryOwnerProvider {
    private val defaultLocal = compositionLocalOf<ActivityResultRegistryOwner?>(
        defaultFactory = ActivityResultRegistryOwnerDefault
    )

    @get : Composable
    val current: ActivityResultRegistryOwner?
        get() {
            var owner = defaultLocal.current
            if (owner == null) {
                var context = LocalContext.current
                // Each step unwraps one baseContext; the walk stops at the first context that
                // isn't a ContextWrapper, and that context is never checked.
                while (context is ContextWrapper) {
                    owner = context as? ActivityResultRegistryOwner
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
