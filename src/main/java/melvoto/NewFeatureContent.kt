package melvoto

import androidx.compose.foundation.layout.n_2
import androidx.compose.ui.Modifier
import app.android.format2
import androidx.compose.runtime.Composer as m_2
import androidx.compose.ui.unit.Dp as h_2
import com.renvoria.kids.R
import m0.u_2

internal class NewFeatureContent(private val modifier: Modifier) : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Skip the group when the composer reports no changes
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.A()
        } else {
            // Trace markers are emitted only while tracing is on, and every start must be paired
            // with the end below.
            if (c1.p.H()) {
                c1.p.Q(
                    -1546010639, changed, -1,
                    "no.ixbevan.renvoria.android.quamerel.composable.HeaderContent.<anonymous>.<anonymous>.<anonymous> (QuameRelBottomSheetComposable.kt:264)"
                )
            }
            // The icon is sized to 15 dp from the shared modifier.
            val iconModifier = n_2.l(this.modifier, h_2.h(15f))
            u_2.a(
                m2.e_2.d(R.drawable.ic_new_feature, composer, 0),
                format2(
                    m2.h_2.a(R.plurals.plan_overview_new_feat_content_description, 1, composer, 48),
                    1
                ),
                iconModifier, null, null, 0.0f, null, composer, 8, 120
            )
            if (c1.p.H()) {
                c1.p.P()
            }
        }
    }
}
