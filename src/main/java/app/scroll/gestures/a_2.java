/*
 * Declares a single callback method that takes one long value.
 */
package app.scroll.gestures;

public interface a_2 {
    void a(long value);
}
