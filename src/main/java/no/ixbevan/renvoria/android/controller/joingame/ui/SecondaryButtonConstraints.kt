package no.ixbevan.renvoria.android.controller.joingame.ui

import c3.h_2
import g3.a0_2
import g3.f_2
import g3.g_2
import g3.t_2
import g3.v_2

/**
 * Like ButtonsGroupConstraints, but with a 16 dp gap above buttonsGroup and a width set through r
 * before the edges are linked.
 */
internal class SecondaryButtonConstraints(private val buttonsGroup: g_2) : Function1<f_2, Unit> {
    override fun invoke(constrainAs: f_2) {
        constrainAs.r(t_2.a_5.a())
        a0_2.a_2.a(constrainAs.k(), constrainAs.j().d(), h_2.h(24f), 0.0f, 4, null)
        v_2.a_2.a(constrainAs.g(), this.buttonsGroup.e(), h_2.h(16f), 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.h(), constrainAs.j().b(), h_2.h(24f), 0.0f, 4, null)
    }
}
