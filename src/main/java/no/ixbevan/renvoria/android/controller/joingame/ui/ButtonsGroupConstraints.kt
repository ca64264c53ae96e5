package no.ixbevan.renvoria.android.controller.joingame.ui

import c3.h_2
import g3.a0_2
import g3.f_2
import g3.g_2
import g3.v_2

/**
 * Margin pieces are built with 24 dp; the bottom edge goes to the top edge of buttonsGroup, which
 * places this element above that group.
 */
internal class ButtonsGroupConstraints(private val buttonsGroup: g_2) : Function1<f_2, Unit> {
    override fun invoke(constrainAs: f_2) {
        v_2.a_2.a(constrainAs.g(), this.buttonsGroup.e(), h_2.h(24f), 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.k(), constrainAs.j().d(), h_2.h(24f), 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.h(), constrainAs.j().b(), h_2.h(24f), 0.0f, 4, null)
    }
}
