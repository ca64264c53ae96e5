/*
 * Wraps a callback so that invoking it runs the callback first and only then sets isVisible to
 * false.
 */
package melvoto

import androidx.compose.runtime.MutableState

internal class DismissAction(
    private val onDismiss: () -> Unit,
    private val isVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        runAndHide()
    }

    fun runAndHide() {
        this.onDismiss.invoke()
        this.isVisible.value = false
    }
}
