package app.scroll.gestures;

public interface f_2 {
    a_2 a = a_2.a;

    float a(float offset, float size, float containerSize);

    l0.i_2 b();

    final class a_2 {
        static final a_2 a = new a_2();
        /**
         * Built once and returned by the default spec below, so every caller shares this object.
         */
        private static final l0.i_2 b = l0.j_2.g(0.0F, 0.0F, null, 7, null);
        private static final f_2 c = new f_2() {
            private final l0.i_2 b = f_2.a_2.a.b();

            @Override
            public float a(float offset, float size, float containerSize) {
                float end = size + offset;
                // already fully inside the container: nothing to scroll
                if (offset >= 0.0F && end <= containerSize || offset < 0.0F && end > containerSize) {
                    offset = 0.0F;
                } else {
                    float abs = Math.abs(offset);
                    float overflow = end - containerSize;
                    // The smaller of the leading offset and the trailing overflow is returned, and
                    // ties go to the overflow. For example, offset 30, size 100 and container 80
                    // give an overflow of 50, so 30 is returned.
                    if (!(abs < Math.abs(overflow))) {
                        offset = overflow;
                    }
                }
                return offset;
            }

            @Override
            public l0.i_2 b() {
                return b;
            }
        };

        private a_2() {}

        public final f_2 a() {
            return c;
        }

        public final l0.i_2 b() {
            return b;
        }
    }
}
