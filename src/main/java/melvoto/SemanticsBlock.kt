@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package melvoto

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider as x_2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Applies semantics to the receiver by setting its design info provider to the stored reference.
 */
@Suppress("FunctionNaming")
class SemanticsBlock(private val ref: x_2):
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = ref
    }
}
