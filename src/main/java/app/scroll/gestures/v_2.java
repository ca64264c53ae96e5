package app.scroll.gestures;

public interface v_2 {
    /**
     * c_2 implements this. It takes density, layout and offset, and returns a long.
     */
    long a(c3.d_2 density, e2.o_2 layout, long offset);
}
