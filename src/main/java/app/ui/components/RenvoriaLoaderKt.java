/*
 * Shows a Lottie animation loaded from RawResources.loader, inside a modifier sized through
 * Dp.h(68). RenvoriaLoader first derives a dirty mask from changed and defaults and may skip its
 * body. It ends by handing the scope from startedComposer.y() a lambda that goes through
 * recomposeLoader and restartLoader back into RenvoriaLoader.
 */
package app.ui.components;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.runtime.RecomposeScopeImplKt;
import c1.p;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.unit.Dp;

import androidx.compose.ui.Modifier;

import com.airbnb.lottie.compose.AnimateLottieCompositionAsStateKt;
import com.airbnb.lottie.compose.LottieCompositionResult;
import com.airbnb.lottie.compose.LottieCompositionSpec;

public abstract class RenvoriaLoaderKt {
    public static kotlin.Unit recomposeLoader(Modifier modifier, int changed, int defaults, androidx.compose.runtime.Composer composer, int scopeChanged) {
        return restartLoader(modifier, changed, defaults, composer, scopeChanged);
    }

    public static final void RenvoriaLoader(Modifier modifier, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Worked cases: defaults = 1 gives dirty = changed | 6; with defaults = 0 and changed = 0,
        // dirty becomes 4 when startedComposer.S(modifier) is true and 2 when false; if changed
        // already has any of bits 1 to 3 set, dirty stays equal to changed.
        int dirty = changed;
        androidx.compose.runtime.Composer startedComposer = composer.r(-2082920369);
        int useDefaultModifier = defaults & 1;
        Modifier currentModifier;
        if (useDefaultModifier != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 14) == 0) {
            currentModifier = modifier;
            dirty = (startedComposer.S(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        // Masking with 11 keeps bits 0, 1 and 3: dirty 6 or 2 gives 2, so the body is skipped when
        // startedComposer.u() is true, while dirty 4 gives 0 and always runs the body.
        if ((dirty & 11) == 2 && startedComposer.u()) {
            startedComposer.A();
        } else {
            if (useDefaultModifier != 0) {
                // When bit 0 of defaults is set, the passed modifier is ignored and Modifier.a_5
                // is used instead, here and on every restart, since the restart repeats the same
                // defaults.
                currentModifier = Modifier.a_5;
            }
            if (p.H()) {
                p.Q(-2082920369, dirty, -1, "no.ixbevan.renvoria.android.ui.components.composables.RenvoriaLoader (RenvoriaLoader.kt:15)");
            }
            LottieCompositionResult composition = com.airbnb.lottie.compose.RememberLottieCompositionKt.q(LottieCompositionSpec.RawRes.a(LottieCompositionSpec.RawRes.b(resources.RawResources.loader)), null, null, null, null, null, startedComposer, 0, 62);
            com.airbnb.lottie.compose.LottieAnimationState progress = AnimateLottieCompositionAsStateKt.c(getComposition(composition), false, false, null, 0.0F, Integer.MAX_VALUE, null, startedComposer, 196616, 94);
            Modifier sizedModifier = SizeKt.l(currentModifier, Dp.h(68));
            com.airbnb.lottie.compose.LottieAnimationKt.a(getComposition(composition), getProgress(progress), sizedModifier, false, false, false, null, null, null, startedComposer, 8, 504);
            if (p.H()) {
                p.P();
            }
        }
        // Registers a restart so recomposition calls RenvoriaLoader again with the same inputs.
        ScopeUpdateScope scope = startedComposer.y();
        if (scope != null) {
            Modifier finalModifier = currentModifier;
            // Captures the original changed, not dirty; restartLoader ORs in bit 1 before passing
            // it through RecomposeScopeImplKt.a and ignores scopeChanged.
            scope.a((scopeComposer, scopeChanged) -> recomposeLoader(finalModifier, changed, defaults, (androidx.compose.runtime.Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    private static final com.airbnb.lottie.LottieComposition getComposition(LottieCompositionResult composition) {
        return (com.airbnb.lottie.LottieComposition) composition.getValue();
    }

    private static final float getProgress(com.airbnb.lottie.compose.LottieAnimationState progress) {
        return ((Number) progress.getValue()).floatValue();
    }

    private static final kotlin.Unit restartLoader(Modifier modifier, int changed, int defaults, androidx.compose.runtime.Composer composer, int scopeChanged) {
        RenvoriaLoader(modifier, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return kotlin.Unit.INSTANCE;
    }
}
