/*
 * Effect result that detaches the back callback from its dispatcher when the effect is disposed.
 */
package app.activity

import androidx.compose.runtime.DisposableEffectResult

class BackHandlerDisposable(private val callback: BackHandlerCallback) : DisposableEffectResult {
    override fun dispose() {
        callback.remove()
    }
}
