package melvoto

import c3.h_2
import g3.a0_2
import g3.f_2
import g3.g_2
import g3.v_2

internal class BodyConstraints(private val refs: g_2) : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        val anchorable = scope.l()
        val parentAnchor = scope.j().e()
        val margin = 4f
        // Body is 4 dp below the parent's top and 4 dp inside its end edge.
        v_2.a_2.a(anchorable, parentAnchor, h_2.h(margin), 0.0f, 4, null)
        a0_2.a_2.a(scope.h(), scope.j().b(), h_2.h(margin), 0.0f, 4, null)
        // The remaining two edges are tied with zero margin to the button reference passed in.
        a0_2.a_2.a(scope.k(), refs.b(), 0.0f, 0.0f, 6, null)
        v_2.a_2.a(scope.g(), refs.e(), 0.0f, 0.0f, 6, null)
    }
}
