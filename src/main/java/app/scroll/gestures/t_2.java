package app.scroll.gestures;

/**
 * Adds one continuation-passing method, e1, to androidx.compose.ui.unit.Density.
 */
public interface t_2 extends androidx.compose.ui.unit.Density {
    Object e1(kotlin.coroutines.Continuation continuation);
}
