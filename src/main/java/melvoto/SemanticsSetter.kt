/*
 * Sets the semantics node's designInfoProvider to the given provider. The file-level suppression
 * lets this code reach declarations that are not otherwise visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package melvoto

import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
class SemanticsSetter(private val provider: DesignInfoProvider) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        semanticsReceiver.designInfoProvider = provider
    }
}
