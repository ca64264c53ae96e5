@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package melvoto

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Applies semantics to the receiver by setting its design info provider to the stored reference.
 */
@Suppress("FunctionNaming")
class SemanticsBlock(private val ref: DesignInfoProvider):
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = ref
    }
}
