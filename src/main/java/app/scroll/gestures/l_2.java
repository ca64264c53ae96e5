/*
 * Declares a single method that accepts one float value.
 */
package app.scroll.gestures;

public interface l_2 {
    void b(float value);
}
