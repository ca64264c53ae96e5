package no.ixbevan.renvoria.android.controller.joingame.ui

import c1.o1_2
import c3.h_2
import g3.a0_2
import g3.f_2
import g3.g_2
import g3.j_2
import g3.v_2

/**
 * Bottom edge is placed 24 dp above a target that changes with the visibility state, so toggling
 * it moves this element.
 */
internal class ErrorMessageConstraints(
    private val errorMessage: g_2,
    private val errorMessageVisibilityState: o1_2
) : Function1<f_2, Unit> {
    /**
     * Both side edges are inset 16 dp from the parent.
     */
    override fun invoke(constrainAs: f_2) {
        a0_2.a_2.a(constrainAs.k(), constrainAs.j().d(), h_2.h(16f), 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.h(), constrainAs.j().b(), h_2.h(16f), 0.0f, 4, null)
        val bottom: v_2 = constrainAs.g()
        // Anchors to the error message while it is visible, otherwise to the parent
        val anchor: j_2.b_2 =
            if (`JoinGameContent$lambda$17$lambda$3`(this.errorMessageVisibilityState))
                this.errorMessage.e()
            else
                constrainAs.j().a()
        v_2.a_2.a(bottom, anchor, h_2.h(24f), 0.0f, 4, null)
    }
}
