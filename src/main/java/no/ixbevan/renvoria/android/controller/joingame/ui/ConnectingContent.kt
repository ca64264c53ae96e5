/*
 * Renders the connecting state of the join-game screen. It first sets the screen title state to
 * the connecting string and calls a() on the keyboard controller when one is present. It then
 * emits a column with 80 dp vertical spacing that holds the logo image and the Loader. The column
 * node itself is built from the plain Modifier companion, while the stored modifier goes to the
 * image and to Loader.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.foundation.layout.n_2
import androidx.compose.ui.node.ComposeUiNode as c_2
import androidx.compose.ui.platform.SoftwareKeyboardController as h4_2
import androidx.compose.runtime.Updater as c4_2
import androidx.compose.runtime.Applier as f_2
import c1.j_2
import androidx.compose.runtime.Composer as m_2
import androidx.compose.runtime.MutableState as o1_2
import androidx.compose.runtime.SkippableUpdater as x2_2
import androidx.compose.runtime.CompositionLocalMap as x_2
import com.renvoria.kids.R
import components.LoaderKt
import androidx.compose.ui.layout.MeasurePolicy as d0_2
import h2.v_2
import androidx.compose.animation.AnimatedVisibilityScope as d_2
import m0.u_2
import m2.e_2
import m2.h_2
import androidx.compose.ui.Modifier as g_2
import androidx.compose.foundation.layout.Arrangement as b_2
import androidx.compose.foundation.layout.ColumnScopeInstance as i_2
import androidx.compose.ui.graphics.Color as n1_2
internal class ConnectingContent(
    private val keyboardController: h4_2?,
    private val screenTitleState: o1_2,
    private val modifier: g_2
) : Function3<d_2, m_2, Int, Unit> {
    override fun invoke(scope: d_2, composer: m_2, changed: Int) {
        // Writes the connecting title into screenTitleState through the shared JoinGameContent
        // helper. The string is looked up via h_2.b on every run of invoke.
        `JoinGameContent$lambda$17$lambda$2`(this.screenTitleState, h_2.b(R.string.join_game_connecting_title, composer, 0))
        val controller = this.keyboardController
        // The controller is nullable, so this step is skipped when no controller was given.
        if (controller != null) {
            controller.a()
        }
        // Column holding the logo and the loader
        val verticalArrangement: b_2.e_2 = b_2.a.m(androidx.compose.ui.unit.Dp.h(80f))
        val alignment: androidx.compose.ui.Alignment.a_2 = androidx.compose.ui.Alignment.a
        val horizontalAlignment: androidx.compose.ui.Alignment.b_3 = alignment.e()
        val modifier = this.modifier
        composer.e(-483455358)
        val modifierCompanion: g_2.a_2 = g_2.a_5
        // The measure policy combines the 80 dp arrangement with the alignment returned by e().
        val measurePolicy: d0_2 = q0.g_2.a(verticalArrangement, horizontalAlignment, composer, 54)
        composer.e(-1323940314)
        val compositeKeyHash = j_2.a(composer, 0)
        val localMap: x_2 = composer.F()
        val nodeCompanion: c_2.a_2 = c_2.f_4
        val factory = nodeCompanion.a()
        val materializer = v_2.b(modifierCompanion)
        if (composer.w() !is f_2) {
            j_2.c()
        }
        composer.t()
        if (composer.m()) {
            composer.v(factory)
        } else {
            composer.H()
        }
        val updater: m_2 = c4_2.a(composer)
        c4_2.c(updater, measurePolicy, nodeCompanion.c())
        c4_2.c(updater, localMap, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        // The hash is written only when updater.m() is true or when the value from f() differs
        // from compositeKeyHash, so an unchanged hash is not written again.
        if (updater.m() || updater.f() != compositeKeyHash) {
            updater.K(compositeKeyHash)
            updater.D(compositeKeyHash, setCompositeKeyHash)
        }
        materializer.invoke(x2_2.a(x2_2.b(composer)), composer, 0)
        composer.e(2058660585)
        val columnScope: i_2 = i_2.a
        // The image shares the caller's modifier, passed through n_2.g with 0.7f, and is drawn
        // with a colour filter built from n1_2.b.g().
        u_2.a(e_2.d(R.drawable.ic_renvoria_logo, composer, 0), null, n_2.g(modifier, 0.7f), alignment.k(), null, 0.0f,
            androidx.compose.ui.graphics.ColorFilter.a_2.b(androidx.compose.ui.graphics.ColorFilter.b, n1_2.b.g(), 0, 2, null), composer, 1575992, 48)
        LoaderKt.Loader(modifier, composer, 0, 0)
        // The trailing P, Q, P, P sequence mirrors the opening e, e, t, e sequence above in
        // reverse order. Keep both sides matched in count and order if the column body changes.
        composer.P()
        composer.Q()
        composer.P()
        composer.P()
    }
}
