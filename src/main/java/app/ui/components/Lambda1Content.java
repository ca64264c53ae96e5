/*
 * Stateless Function2 singleton whose invoke unpacks a composer and a Number changed value, runs
 * content and returns Unit; BottomSheetComposables wraps it under key 221537187.
 */
package app.ui.components;

import kotlin.jvm.functions.Function2;

final class Lambda1Content implements Function2 {
    public static final Lambda1Content INSTANCE = new Lambda1Content();

    Lambda1Content() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        content((androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void content(androidx.compose.runtime.Composer composer, int changed) {
        // With changed = 2 the masked value is 2, so if composer.u() also returns true only
        // composer.A() runs; changed = 4 masks to 0 and falls through.
        if ((changed & 11) == 2 && composer.u()) {
            composer.A();
            return;
        }
        if (c1.p.H()) {
            c1.p.Q(221537187, changed, -1, "no.ixbevan.renvoria.android.ui.components.composables.ComposableSingletons$BottomSheetWrapperKt.lambda-1.<anonymous> (BottomSheetWrapper.kt:214)");
        }
        if (c1.p.H()) {
            c1.p.P();
        }
    }
}
