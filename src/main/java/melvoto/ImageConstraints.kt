package melvoto

import c3.h_2
import g3.a0_2
import g3.f_2
import g3.v_2

internal object ImageConstraints : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        v_2.a_2.a(scope.l(), scope.j().e(), h_2.h(25f), 0.0f, 4, null)
        a0_2.a_2.a(scope.k(), scope.j().d(), 0.0f, 0.0f, 6, null)
        // Pins the end edge 8 dp inside the parent; the two unnamed trailing arguments keep their
        // defaults.
        a0_2.a_2.a(scope.h(), scope.j().b(), h_2.h(8f), 0.0f, 4, null)
    }
}
