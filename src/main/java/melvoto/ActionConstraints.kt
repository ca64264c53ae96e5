package melvoto

import c3.h_2
import g3.a0_2
import g3.f_2
import g3.g_2
import g3.t_2
import g3.v_2

internal class ActionConstraints(private val refs: g_2) : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        // Sits 33 dp below the reference anchor.
        v_2.a_2.a(scope.l(), refs.a(), h_2.h(33f), 0.0f, 4, null)
        a0_2.a_2.a(scope.h(), scope.j().b(), h_2.h(8f), 0.0f, 4, null)
        a0_2.a_2.a(scope.k(), scope.j().d(), 0.0f, 0.0f, 6, null)
        v_2.a_2.a(scope.g(), scope.j().a(), 0.0f, 0.0f, 6, null)
        // Applies a dimension rule from the constraint library after the edges are linked.
        scope.r(t_2.a_5.a())
    }
}
