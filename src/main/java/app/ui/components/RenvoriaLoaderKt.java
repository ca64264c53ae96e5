package app.ui.components;

import androidx.compose.foundation.layout.n_2;

import c1.j2_2;
import c1.p;
import c1.v2_2;

import c3.h_2;

import o1.g_2;

import s6.a_2;
import s6.i_2;
import s6.k_2;

/**
 * Compose loader that plays the raw loader animation at a fixed size.
 */
public abstract class RenvoriaLoaderKt {
    public static oi.c0_2 recomposeLoader(g_2 modifier, int changed, int defaults, c1.m_2 composer, int scopeChanged) {
        return restartLoader(modifier, changed, defaults, composer, scopeChanged);
    }

    /**
     * Bit 0 of defaults selects the default modifier; changed carries the caller's change flags.
     */
    public static final void RenvoriaLoader(g_2 modifier, c1.m_2 composer, int changed, int defaults) {
        int dirty = changed;
        c1.m_2 startedComposer = composer.r(-2082920369);
        int useDefaultModifier = defaults & 1;
        g_2 currentModifier;
        // Default modifier: mark the slot as static so it is not compared.
        if (useDefaultModifier != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 14) == 0) {
            currentModifier = modifier;
            dirty = (startedComposer.S(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        // Nothing changed and skipping is allowed, so the previous output is reused.
        if ((dirty & 11) == 2 && startedComposer.u()) {
            startedComposer.A();
        } else {
            if (useDefaultModifier != 0) {
                currentModifier = g_2.a_5;
            }
            if (p.H()) {
                p.Q(-2082920369, dirty, -1, "no.ixbevan.renvoria.android.ui.components.composables.RenvoriaLoader (RenvoriaLoader.kt:15)");
            }
            // Loads the loader animation from the raw resource.
            i_2 composition = s6.m_2.q(k_2.a_2.a(k_2.a_2.b(resources.RawResources.loader)), null, null, null, null, null, startedComposer, 0, 62);
            // Integer.MAX_VALUE iterations loops the animation for as long as it is shown.
            s6.f_2 progress = a_2.c(getComposition(composition), false, false, null, 0.0F, Integer.MAX_VALUE, null, startedComposer, 196616, 94);
            // Fixed size of 68 dp, applied after the caller's modifier.
            g_2 sizedModifier = n_2.l(currentModifier, h_2.h(68));
            s6.e_2.a(getComposition(composition), getProgress(progress), sizedModifier, false, false, false, null, null, null, startedComposer, 8, 504);
            if (p.H()) {
                p.P();
            }
        }
        // Registers a restart so recomposition calls RenvoriaLoader again with the same inputs.
        v2_2 scope = startedComposer.y();
        if (scope != null) {
            g_2 finalModifier = currentModifier;
            scope.a((scopeComposer, scopeChanged) -> recomposeLoader(finalModifier, changed, defaults, (c1.m_2) scopeComposer, (Integer) scopeChanged));
        }
    }

    private static final o6.h_2 getComposition(i_2 composition) {
        return (o6.h_2) composition.getValue();
    }

    private static final float getProgress(s6.f_2 progress) {
        return ((Number) progress.getValue()).floatValue();
    }

    /**
     * Sets bit 0 on changed before re-entering, marking the call as a restart.
     */
    private static final oi.c0_2 restartLoader(g_2 modifier, int changed, int defaults, c1.m_2 composer, int scopeChanged) {
        RenvoriaLoader(modifier, composer, j2_2.a(changed | 1), defaults);
        return oi.c0_2.a;
    }
}
