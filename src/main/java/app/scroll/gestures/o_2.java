package app.scroll.gestures;

public interface o_2 {
    /**
     * A continuation-passing method that takes a priority and a block.
     */
    Object a(m0.b0_2 priority, bj.p block, ti.d_2 continuation);
}
