package no.ixbevan.renvoria.android.controller.joingame.ui

import androidx.compose.material.MaterialTheme as y0_2
import androidx.compose.runtime.Composer as m_2
import androidx.compose.runtime.MutableState as o1_2
import c3.w_2
import com.renvoria.kids.R
import components.MainButtonKt
import androidx.compose.animation.AnimatedVisibilityScope as d_2
import m2.h_2
import androidx.compose.ui.Modifier as g_2
import theme.AppColors
import androidx.compose.ui.text.font.FontWeight as a0_2
/**
 * Body of the enter button; the click handler captures the states rather than their values, so
 * each click sees up-to-date input.
 */
internal class EnterPinButtonContent(
    private val modifier: g_2,
    private val uiEvents: JoinGameContentUIEvents,
    private val formattedCodeState: o1_2,
    private val pinState: o1_2
) : Function3<d_2, m_2, Int, Unit> {
    override fun invoke(scope: d_2, composer: m_2, changed: Int) {
        // "Enter PIN code" is passed as a fixed string beside the localized label, so translating
        // the label does not change it.
        MainButtonKt.MainButton(this.modifier, h_2.b(R.string.join_game_enter_button, composer, 0), y0_2.a.a(composer, y0_2.b).i(), a0_2.b.b(), w_2.e(16), 0.0f, 0.0f, R.drawable.ic_chevron, null, "Enter PIN code", AppColors.buttonColor(), 0L, false, EnterPinAction(this.uiEvents, this.formattedCodeState, this.pinState), false, 0, null, null, composer, 805334016, 0, 252256)
    }
}
