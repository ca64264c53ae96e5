/*
 * Singleton v_2 that folds each pointer change from layout.c() into sum, starting from
 * Offset.b.c(), through Offset.t and Offset.d.
 */
package app.scroll.gestures;

import java.util.List;

final class c_2 implements v_2 {
    public static final c_2 a = new c_2();

    private c_2() {}

    @Override
    public long a(androidx.compose.ui.unit.Density density, androidx.compose.ui.input.pointer.PointerEvent layout, long offset) {
        List items = layout.c();
        androidx.compose.ui.geometry.Offset sum = androidx.compose.ui.geometry.Offset.d(androidx.compose.ui.geometry.Offset.b.c());
        int size = items.size();
        for (int i = 0; i < size; i++) {
            androidx.compose.ui.input.pointer.PointerInputChange item = (androidx.compose.ui.input.pointer.PointerInputChange) items.get(i);
            sum = androidx.compose.ui.geometry.Offset.d(androidx.compose.ui.geometry.Offset.t(sum.x(), item.n()));
        }
        // Only sum.x() is carried into the result, and the second component is always the negated
        // density.I0 of Dp.h(64).
        return androidx.compose.ui.geometry.Offset.u(sum.x(), -density.I0(androidx.compose.ui.unit.Dp.h(64)));
    }
}
