/*
 * Single-method callback that hands over an object together with an int index.
 */
package app.challenge;

public interface PositionCallback {
    void onPosition(Object note, int index);
}
