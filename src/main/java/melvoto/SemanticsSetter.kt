package melvoto

import g3.x_2
import g3.z_2
import n2.v_2

class SemanticsSetter(private val provider: x_2) : Function1<v_2, Unit> {
    override fun invoke(p1: v_2) {
        // Attaches the provider's layout information to the semantics receiver.
        z_2.a(p1, provider)
    }
}
