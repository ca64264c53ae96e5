/*
 * Effect result that calls Background.unregister when the registering effect is disposed or
 * restarted.
 */
package app.activity

import androidx.compose.runtime.DisposableEffectResult

class LauncherDisposable <I>(private val background: Background<I>) : DisposableEffectResult {
    override fun dispose() {
        background.unregister()
    }
}
