/*
 * Declares two methods: one from a long and a float to a long, and one from a long to a float.
 */
package app.scroll.gestures;

public interface s_2 {
    long a(long offset, float value);

    float b(long offset);
}
