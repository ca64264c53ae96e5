package melvoto

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g3.x_2
import g3.z_2

/**
 * Applies semantics to the receiver by calling z_2.a with the stored reference.
 */
@Suppress("FunctionNaming")
class SemanticsBlock(private val ref: x_2):
    SemanticsPropertyReceiver.() -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        z_2.a(receiver, ref)
    }
}
