package no.ixbevan.renvoria.android.controller.joingame.ui

import c3.h_2
import g3.a0_2
import g3.f_2
import g3.g_2
import g3.v_2

/**
 * Top edge sits 150 dp below the bottom of title; sides keep a 24 dp inset.
 */
internal class TitleConstraints(private val title: g_2) : Function1<f_2, Unit> {
    override fun invoke(constrainAs: f_2) {
        v_2.a_2.a(constrainAs.l(), this.title.a(), h_2.h(150f), 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.k(), constrainAs.j().d(), h_2.h(24f), 0.0f, 4, null)
        a0_2.a_2.a(constrainAs.h(), constrainAs.j().b(), h_2.h(24f), 0.0f, 4, null)
    }
}
