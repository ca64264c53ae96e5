/*
 * Declares one method that maps a Density, a PointerEvent and a long offset to a long.
 */
package app.scroll.gestures;

public interface v_2 {
    long a(androidx.compose.ui.unit.Density density, androidx.compose.ui.input.pointer.PointerEvent layout, long offset);
}
