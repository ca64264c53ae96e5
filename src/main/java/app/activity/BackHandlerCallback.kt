/*
 * Back callback that runs whatever lambda the State holds at that moment, so a recomposed handler
 * never needs registering again.
 */
package app.activity

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

class BackHandlerCallback internal constructor(
    enabled: Boolean,
    private val onBack: State<() -> Unit>
) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        onBack.value()
    }
}
