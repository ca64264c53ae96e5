/*
 * Implements the RandomPicker methods by forwarding each to the java.util.Random that getRandom()
 * returns, called anew on every use, so a subclass may swap the instance.
 */
package app.random.base;

import java.util.Random;

public abstract class RandomSource extends RandomPicker {
    public abstract Random getRandom();

    @Override
    public int nextBits(int upperBound) {
        // Draws a full 32-bit int and leaves its reduction by upperBound to BitUtils.upperBits.
        return BitUtils.upperBits(getRandom().nextInt(), upperBound);
    }

    @Override
    public double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public float nextFloat() {
        return getRandom().nextFloat();
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return getRandom().nextInt(until);
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }
}
