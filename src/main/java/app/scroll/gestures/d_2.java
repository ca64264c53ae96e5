/*
 * Returns the shared c_2 instance whatever node is passed in.
 */
package app.scroll.gestures;

public abstract class d_2 {
    public static final v_2 a(androidx.compose.ui.node.CompositionLocalConsumerModifierNode node) {
        return c_2.a;
    }
}
