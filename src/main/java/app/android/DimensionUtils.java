/*
 * Converts between dp and px with the system display density, plus small null-tolerant integer,
 * percentage and range helpers.
 */
package app.android;

import android.content.res.Resources;

public abstract class DimensionUtils {
    public static final float dpToPx(int dp) {
        // Uses Resources.getSystem(), so the density is the device default, not a Context's, and
        // dp 0 returns before reading it.
        return dp == 0 ? 0.0f : Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public static final int scaleRounded(int value, float density) {
        // Adds 0.5 before truncating, which rounds half up for non-negative products: 3 at density
        // 1.5 gives 4.5 + 0.5 = 5.0, cast to 5.
        return (int) ((value * density) + 0.5f);
    }

    public static final int dpToPxRounded(int dp) {
        if (dp == 0) {
            return 0;
        }
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static final float pxToDp(float px) {
        return px == 0.0f ? px : px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static final int pxToDpInt(int px) {
        return px == 0 ? px : (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static final int pxToDpTruncated(float px) {
        return (int) pxToDp(px);
    }

    /**
     * Inclusive on both ends: true when min <= value <= max.
     */
    public static final boolean isInRange(int value, int min, int max) {
        return min <= value && value <= max;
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

    public static final int percentOf(int value, int total) {
        // Truncates rather than rounds: 1 of 3 gives 0.333 * 100 = 33.3, returned as 33.
        return (value == 0 || total == 0) ? 0 : (int) (((float) value / total) * 100);
    }

    public static final int percentValue(int value, int percent) {
        // Computed in int: 7 at 50 percent is 350 / 100 = 3, and value * percent wraps past
        // Integer.MAX_VALUE before the division.
        return (value == 0 || percent == 0) ? 0 : (value * percent) / 100;
    }

    /**
     * Lower bound minValue wins if the bounds cross, since max is applied last.
     */
    public static final float clamp(float value, float minValue, float maxValue) {
        return Math.max(Math.min(maxValue, value), minValue);
    }
}
