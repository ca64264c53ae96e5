package app.scroll.gestures;

import java.util.List;

/**
 * The result depends only on the layout items and a fixed 64 passed through density, so one shared
 * instance is enough.
 */
final class c_2 implements v_2 {
    public static final c_2 a = new c_2();

    private c_2() {}

    @Override
    public long a(c3.d_2 density, e2.o_2 layout, long offset) {
        List items = layout.c();
        t1.f_2 sum = t1.f_2.d(t1.f_2.b.c());
        int size = items.size();
        for (int i = 0; i < size; i++) {
            e2.a0_2 item = (e2.a0_2) items.get(i);
            sum = t1.f_2.d(t1.f_2.t(sum.x(), item.n()));
        }
        return t1.f_2.u(sum.x(), -density.I0(c3.h_2.h(64)));
    }
}
