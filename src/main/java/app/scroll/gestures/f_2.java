/*
 * Declares a strategy that takes an item's offset, size and container size and exposes an
 * animation spec. One shared implementation is supplied through the nested a_2 holder, which
 * ScrollableDefaults.a() returns. That implementation returns zero when the item fits inside the
 * container or spans both of its edges. Otherwise it returns whichever of offset and end overflow
 * is smaller in magnitude, and overflow wins ties.
 */
package app.scroll.gestures;

public interface f_2 {
    a_2 a = a_2.a;

    float a(float offset, float size, float containerSize);

    androidx.compose.animation.core.AnimationSpec b();

    final class a_2 {
        static final a_2 a = new a_2();
        private static final androidx.compose.animation.core.AnimationSpec b = androidx.compose.animation.core.AnimationSpecKt.g(0.0F, 0.0F, null, 7, null);
        private static final f_2 c = new f_2() {
            private final androidx.compose.animation.core.AnimationSpec b = f_2.a_2.a.b();

            @Override
            public float a(float offset, float size, float containerSize) {
                float end = size + offset;
                // already fully inside the container: nothing to scroll
                if (offset >= 0.0F && end <= containerSize || offset < 0.0F && end > containerSize) {
                    offset = 0.0F;
                } else {
                    // Example: offset 80, size 50 and container 100 give end 130 and overflow 30.
                    // Since 80 is not below 30, 30 is returned.
                    float abs = Math.abs(offset);
                    float overflow = end - containerSize;
                    if (!(abs < Math.abs(overflow))) {
                        offset = overflow;
                    }
                }
                return offset;
            }

            @Override
            public androidx.compose.animation.core.AnimationSpec b() {
                return b;
            }
        };

        private a_2() {}

        public final f_2 a() {
            return c;
        }

        public final androidx.compose.animation.core.AnimationSpec b() {
            return b;
        }
    }
}
