package no.ixbevan.renvoria.android.controller.joingame.ui

import g3.a0_2
import g3.f_2
import g3.v_2

/**
 * Links all four edges to the parent with no margin; the 6 mask leaves the gap arguments at their
 * defaults.
 */
internal object InitialConstraints : Function1<f_2, Unit> {
    override fun invoke(constrainAs: f_2) {
        a0_2.a_2.a(constrainAs.k(), constrainAs.j().d(), 0.0f, 0.0f, 6, null)
        a0_2.a_2.a(constrainAs.h(), constrainAs.j().b(), 0.0f, 0.0f, 6, null)
        v_2.a_2.a(constrainAs.l(), constrainAs.j().e(), 0.0f, 0.0f, 6, null)
        v_2.a_2.a(constrainAs.g(), constrainAs.j().a(), 0.0f, 0.0f, 6, null)
    }
}
