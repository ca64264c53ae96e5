package transitions;

import android.animation.TimeInterpolator;

// Maps the input range [start, end] onto [0, 1], clamped outside of it.
final class ClampInterpolator implements TimeInterpolator {
    private final float start;
    private final float end;

    public ClampInterpolator(float start, float end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public float getInterpolation(float input) {
        // Input equal to start gives 0, equal to end gives 1; start equal to end divides by zero.
        return androidx.core.math.MathUtils.clamp((input - start) / (end - start), 0f, 1f);
    }
}
