/*
 * Joins a high and a low integer, the high part shifted left 27 bits, into one scaled double.
 */
package app.random.base;

public abstract class RandomBits {
    public static final double combineBits(int hi, int lo) {
        return (((long) hi << 27) + lo) / 9.007199254740992E15d;
    }
}
