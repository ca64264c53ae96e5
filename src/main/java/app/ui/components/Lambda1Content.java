package app.ui.components;

import bj.p;

/**
 * Body of the shared lambda; it emits nothing.
 */
final class Lambda1Content implements p {
    public static final Lambda1Content INSTANCE = new Lambda1Content();

    Lambda1Content() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        content((c1.m_2) composer, ((Number) changed).intValue());
        return oi.c0_2.a;
    }

    public final void content(c1.m_2 composer, int changed) {
        // Nothing changed and skipping is allowed, so the previous output is reused.
        if ((changed & 11) == 2 && composer.u()) {
            composer.A();
            return;
        }
        // The start and end trace calls are kept as a pair.
        if (c1.p.H()) {
            c1.p.Q(221537187, changed, -1, "no.ixbevan.renvoria.android.ui.components.composables.ComposableSingletons$BottomSheetWrapperKt.lambda-1.<anonymous> (BottomSheetWrapper.kt:214)");
        }
        if (c1.p.H()) {
            c1.p.P();
        }
    }
}
