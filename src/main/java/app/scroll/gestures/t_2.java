package app.scroll.gestures;

/**
 * Adds one continuation-passing method, e1, to c3.d_2.
 */
public interface t_2 extends c3.d_2 {
    Object e1(ti.d_2 continuation);
}
