/*
 * Holds a singleton of scroll defaults for Compose: the shared f_2 instance, a p instance
 * remembered per decay spec, the overscroll effect, and a direction rule. Each composable method
 * calls composer.e first and composer.P last on every path. The c1.p calls sit between those two
 * and are guarded by the same check.
 */
package app.scroll.gestures;

import androidx.compose.foundation.OverscrollEffect;

public final class ScrollableDefaults {
    public static final ScrollableDefaults a = new ScrollableDefaults();

    private ScrollableDefaults() {}

    public final f_2 a() {
        return f_2.a.a();
    }

    public final p flingBehavior(androidx.compose.runtime.Composer composer, int changed) {
        composer.e(1107739818);
        if (c1.p.H()) {
            c1.p.Q(1107739818, changed, -1,
                    "androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior (Scrollable.kt:538)");
        }
        androidx.compose.animation.core.DecayAnimationSpec decaySpec = androidx.compose.animation.SplineBasedFloatDecayAnimationSpec_androidKt.b(composer, 0);
        composer.e(1157296644);
        boolean specChanged = composer.S(decaySpec);
        Object remembered = composer.f();
        // A new h_2 is built only when specChanged is true or the stored value equals
        // Composer.a.a(). Otherwise the stored instance is reused.
        if (specChanged || remembered == androidx.compose.runtime.Composer.a.a()) {
            remembered = new h_2(decaySpec, null, 2, null);
            composer.K(remembered);
        }
        composer.P();
        h_2 behavior = (h_2) remembered;
        if (c1.p.H()) {
            c1.p.P();
        }
        // This composer.P pairs with composer.e(1107739818) at the top, while the earlier one
        // pairs with composer.e(1157296644).
        composer.P();
        return behavior;
    }

    public final OverscrollEffect overscrollEffect(androidx.compose.runtime.Composer composer, int changed) {
        composer.e(1809802212);
        if (c1.p.H()) {
            c1.p.Q(1809802212, changed, -1,
                    "androidx.compose.foundation.gestures.ScrollableDefaults.overscrollEffect (Scrollable.kt:551)");
        }
        OverscrollEffect effect = androidx.compose.foundation.AndroidOverscroll_androidKt.b(composer, 0);
        if (c1.p.H()) {
            c1.p.P();
        }
        composer.P();
        return effect;
    }

    public final boolean d(androidx.compose.ui.unit.LayoutDirection layoutDirection, r_2 orientation, boolean reverse) {
        // Returns !reverse unless the layout is Rtl and the orientation is not Vertical, in which
        // case reverse is returned. Example: Rtl, horizontal, reverse false gives false.
        return layoutDirection != androidx.compose.ui.unit.LayoutDirection.Rtl || orientation == r_2.Vertical ? !reverse : reverse;
    }
}
