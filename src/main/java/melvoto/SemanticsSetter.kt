@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package melvoto

import androidx.constraintlayout.compose.DesignInfoProvider as x_2
import androidx.constraintlayout.compose.designInfoProvider
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as v_2
class SemanticsSetter(private val provider: x_2) : Function1<v_2, Unit> {
    override fun invoke(p1: v_2) {
        // Attaches the provider's layout information to the semantics receiver.
        p1.designInfoProvider = provider
    }
}
