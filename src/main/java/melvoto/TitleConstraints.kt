package melvoto

import c3.h_2
import g3.a0_2
import g3.f_2
import g3.v_2

internal object TitleConstraints : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        v_2.a_2.a(scope.l(), scope.j().e(), h_2.h(12f), 0.0f, 4, null)
        // Title sits 12 dp below the parent's top edge and 8 dp inside its end.
        a0_2.a_2.a(scope.h(), scope.j().b(), h_2.h(8f), 0.0f, 4, null)
    }
}
