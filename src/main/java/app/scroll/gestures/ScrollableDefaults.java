package app.scroll.gestures;

import ui.magnifier.i0_2;

public final class ScrollableDefaults {
    public static final ScrollableDefaults a = new ScrollableDefaults();

    private ScrollableDefaults() {}

    public final f_2 a() {
        return f_2.a.a();
    }

    /**
     * The behaviour object is kept between calls. Each e call here is matched by a P call, so keep
     * them paired when editing.
     */
    public final p flingBehavior(c1.m_2 composer, int changed) {
        composer.e(1107739818);
        if (c1.p.H()) {
            c1.p.Q(1107739818, changed, -1,
                    "androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior (Scrollable.kt:538)");
        }
        l0.x_2 decaySpec = k0.v_2.b(composer, 0);
        composer.e(1157296644);
        boolean specChanged = composer.S(decaySpec);
        Object remembered = composer.f();
        // A new behaviour is built only when the decay spec changed or nothing has been stored
        // yet.
        if (specChanged || remembered == c1.m_2.a.a()) {
            remembered = new h_2(decaySpec, null, 2, null);
            composer.K(remembered);
        }
        composer.P();
        h_2 behavior = (h_2) remembered;
        if (c1.p.H()) {
            c1.p.P();
        }
        composer.P();
        return behavior;
    }

    public final i0_2 overscrollEffect(c1.m_2 composer, int changed) {
        composer.e(1809802212);
        if (c1.p.H()) {
            c1.p.Q(1809802212, changed, -1,
                    "androidx.compose.foundation.gestures.ScrollableDefaults.overscrollEffect (Scrollable.kt:551)");
        }
        i0_2 effect = m0.b_2.b(composer, 0);
        if (c1.p.H()) {
            c1.p.P();
        }
        composer.P();
        return effect;
    }

    /**
     * Returns !reverse, except for a non-vertical orientation under Rtl, where reverse is returned
     * unchanged. For example, Rtl, Horizontal and false give false.
     */
    public final boolean d(c3.t_2 layoutDirection, r_2 orientation, boolean reverse) {
        return layoutDirection != c3.t_2.Rtl || orientation == r_2.Vertical ? !reverse : reverse;
    }
}
