/*
 * Exposes the given measurer as the design info provider in the semantics tree, so readers of that
 * property can query the constraint layout's measurements.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DisplayLiveGameCardSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
