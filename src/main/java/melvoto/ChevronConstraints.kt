package melvoto

import c3.h_2
import g3.a0_2
import g3.f_2
import g3.g_2
import g3.v_2

internal class ChevronConstraints(private val refs: g_2) : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        // Chevron sits 36 dp below the reference's top anchor and flush with the parent's end.
        v_2.a_2.a(scope.l(), refs.e(), h_2.h(36f), 0.0f, 4, null)
        a0_2.a_2.a(scope.h(), scope.j().b(), 0.0f, 0.0f, 6, null)
    }
}
