/*
 * Combines two values read through composer.l(p.b()) with q_2.a and keeps the result across calls.
 * It casts the result to a WindowInsets.Type and returns composed passed through k_2.a and
 * layout.k_2.h.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.runtime.Composer as m_2
import l8.k_2
import com.google.accompanist.insets.WindowInsets as o_2
import l8.p
import l8.q_2
import androidx.compose.ui.Modifier as g_2
// Pads the modified content by the remembered combination of two window insets types.
object JoinGameContentNavigationBarsWithImePadding4 : (g_2, m_2, Int) -> g_2 {
    override fun invoke(composed: g_2, composer: m_2, changed: Int): g_2 {
        composer.e(-1141332164)
        val bottomPadding = composer.l(p.b()).b()
        val rightPadding = composer.l(p.b()).a()
        composer.e(-3686552)
        var insets = composer.f()
        // The eager `or` runs both composer.S checks. A rebuild happens on a true check or when
        // the value from composer.f() equals m_2.a.a(); otherwise the earlier value is reused.
        if (composer.S(bottomPadding) or composer.S(rightPadding) || insets == m_2.a.a()) {
            insets = q_2.a(bottomPadding, rightPadding)
            composer.K(insets)
        }
        composer.P()

        val padded = androidx.compose.foundation.layout.k_2.h(
            composed, k_2.a(
                insets as o_2.Type, true, false, true, true, 0f, 0f, 0f, 0f, composer, 27696, 484
            )
        )
        composer.P()
        return padded
    }
}
