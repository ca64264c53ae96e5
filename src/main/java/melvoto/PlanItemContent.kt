/*
 * Composes a plan item inside a constraint layout from three elements. The first shows the
 * NewFeatureContent icon and receives the click handler. The second is a circular badge anchored
 * against the first one's top end. The third is the count, centred on the badge. Each constraint
 * lambda and the click handler are remembered and rebuilt only when the value they depend on
 * changes. A click runs onClick and then hides the item through isVisible.
 */
package melvoto

import a1.g2_2
import a1.q0_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.theme.AppColors
import app.ui.theme.TypographyDefaults
import androidx.compose.ui.unit.Dp as h_2
import c3.w_2
import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstraintLayoutScope as m_2
import androidx.compose.ui.text.TextStyle as g0_2
/**
 * changedFlags decides whether the remembered click handler must be rebuilt. onHelpersChanged is
 * invoked only when layoutScope.d() returns a different value at the end of the compose branch
 * than at its start.
 */
class PlanItemContent(
    private val layoutScope: m_2,
    private val layoutFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val parentComposer: androidx.compose.runtime.Composer,
    private val onClick: () -> Unit,
    private val count: Int,
    private val isVisible: MutableState<Boolean>
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {

    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Skip the group when the composer reports no changes
        if (((changed and 0xb) xor 2) == 0 && composer.u()) {
            composer.A()
        } else {
            // This value is read before any child is added and compared again at the end.
            val helpersHashCode = layoutScope.d()
            layoutScope.e()
            composer.T(-225653144)
            // buttonRef, badgeRef and counterRef all come from this one object. The badge is
            // constrained against buttonRef and the counter against badgeRef.
            val refs = layoutScope.i()
            val buttonRef = refs.a()
            val badgeRef = refs.f()
            val counterRef = refs.g()
            val buttonModifier = androidx.compose.ui.layout.a_2.b(modifier, buttonRef)

            // Remembered click handler, recreated when onClick changes
            composer.T(824015278)
            // Kotlin reads this as (A && B) || C. If changedFlags masked with 0xe000 is 0x4000,
            // the last test is true. If it is 0x8000, the xor gives 0xe000 > 16384, so
            // parentComposer.S(onClick) decides. If it is 0x6000 or 0x2000, the result is false.
            val clickChanged = ((changedFlags and 0xe000) xor 0x6000) > 16384 && parentComposer.S(onClick) ||
                (changedFlags and 0x6000) == 16384
            var clickAction = composer.f()
            // A new DismissAction replaces the stored handler only when clickChanged is true or
            // the stored value equals Composer.a.a(). Otherwise the earlier handler is reused.
            if (clickChanged || clickAction == androidx.compose.runtime.Composer.a.a()) {
                clickAction = DismissAction(onClick, isVisible)
                composer.K(clickAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onButtonClick = clickAction as () -> Unit
            composer.J()
            q0_2.a(
                onButtonClick, buttonModifier, false, null,
                k1.c_2.e(-1546010639, true, NewFeatureContent(modifier), composer, 54),
                composer, 24576, 12
            )

            val badgeModifier = n_2.l(modifier, h_2.h(16f))
            composer.T(824039287)
            val buttonRefChanged = composer.S(buttonRef)
            var badgeConstraints = composer.f()
            // BodyConstraints is rebuilt only when buttonRef differs or the stored value equals
            // Composer.a.a(), so the badge always follows the current buttonRef.
            if (buttonRefChanged || badgeConstraints == androidx.compose.runtime.Composer.a.a()) {
                badgeConstraints = BodyConstraints(buttonRef)
                composer.K(badgeConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val badgeConstrain = badgeConstraints as (f_2) -> Unit
            composer.J()
            // BackgroundDrawer fills the area set by badgeModifier with a circle, which is what
            // makes the badge a coloured dot.
            m0.h_2.a(layoutScope.g(badgeModifier, badgeRef, badgeConstrain), BackgroundDrawer, composer, 48)

            composer.T(824056133)
            val badgeRefChanged = composer.S(badgeRef)
            var counterConstraints = composer.f()
            // CounterConstraints follows the same rule, keyed on badgeRef, so the count stays
            // centred on whichever badge reference is current.
            if (badgeRefChanged || counterConstraints == androidx.compose.runtime.Composer.a.a()) {
                counterConstraints = CounterConstraints(badgeRef)
                composer.K(counterConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val counterConstrain = counterConstraints as (f_2) -> Unit
            composer.J()
            val counterModifier = layoutScope.g(modifier, counterRef, counterConstrain)
            val counterStyle = g0_2.c(
                TypographyDefaults.getTypography().getDefaultStyle(), 0L, w_2.e(12), null, null, null, null, null,
                0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213, null
            )
            val counterColor = AppColors.getPaletteColor15()
            // The count is shown as its decimal string, so 7 becomes "7", in palette color 15 with
            // counterStyle.
            g2_2.b(
                count.toString(), counterModifier, counterColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, counterStyle, composer, 0, 0, 65528
            )
            composer.J()
            if (layoutScope.d() != helpersHashCode) {
                onHelpersChanged.invoke()
            }
        }
    }
}
