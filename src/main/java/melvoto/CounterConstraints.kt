package melvoto

import c3.h_2
import g3.a0_2
import g3.f_2
import g3.g_2
import g3.v_2

internal class CounterConstraints(private val refs: g_2) : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        // Counter is centred on the badge: three edges meet the badge with zero margin.
        v_2.a_2.a(scope.l(), refs.e(), 0.0f, 0.0f, 6, null)
        a0_2.a_2.a(scope.h(), refs.b(), 0.0f, 0.0f, 6, null)
        a0_2.a_2.a(scope.k(), refs.d(), 0.0f, 0.0f, 6, null)
        // The bottom edge is lifted 2 dp relative to the badge's anchor.
        v_2.a_2.a(scope.g(), refs.a(), h_2.h(2f), 0.0f, 4, null)
    }
}
