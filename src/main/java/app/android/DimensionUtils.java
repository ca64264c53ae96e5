package app.android;

import android.content.res.Resources;

public abstract class DimensionUtils {
    public static final float dpToPx(int i) {
        // Zero short-circuits without touching display metrics; otherwise uses the system density,
        // e.g. 10 dp at density 2.75 gives 27.5 px.
        return i == 0 ? 0.0f : Resources.getSystem().getDisplayMetrics().density * i;
    }

    /**
     * Adding 0.5 before the cast rounds half up for non-negative results, e.g. 3 × 1.5 = 4.5 gives
     * 5; negative results round toward zero.
     */
    public static final int scaleRounded(int i, float density) {
        return (int) ((i * density) + 0.5f);
    }

    public static final int dpToPxRounded(int i) {
        if (i == 0) {
            return 0;
        }
        return (int) (dpToPx(i) + 0.5f);
    }

    public static final float pxToDp(float f) {
        return f == 0.0f ? f : f / Resources.getSystem().getDisplayMetrics().density;
    }

    public static final int pxToDpInt(int i) {
        // Integer division result is truncated, e.g. 10 px at density 3 gives 3 dp.
        return i == 0 ? i : (int) (i / Resources.getSystem().getDisplayMetrics().density);
    }

    public static final int pxToDpTruncated(float f) {
        return (int) pxToDp(f);
    }

    /**
     * Inclusive on both ends: true when i2 <= i <= i3.
     */
    public static final boolean isInRange(int i, int i2, int i3) {
        return i2 <= i && i <= i3;
    }

    public static final boolean isPositive(Integer num) {
        return num != null && num.intValue() > 0;
    }

    public static final int unboxOrZero(Integer num) {
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    public static final int percentOf(int i, int i2) {
        // Float division avoids integer truncation before scaling, e.g. 1 of 3 gives 33; zero in
        // either operand returns 0 instead of dividing by zero.
        return (i == 0 || i2 == 0) ? 0 : (int) (((float) i / i2) * 100);
    }

    public static final int percentValue(int i, int i2) {
        // Integer math truncates, e.g. 15% of 50 gives 7; a large product can overflow int before
        // the division.
        return (i == 0 || i2 == 0) ? 0 : (i * i2) / 100;
    }

    /**
     * Lower bound f2 wins if the bounds cross, since max is applied last.
     */
    public static final float clamp(float f, float f2, float f3) {
        return Math.max(Math.min(f3, f), f2);
    }
}
