package transitions;

import g5.c_2;
import g5.l_2;
import g5.p;

public final class FadeTransition extends p {
    private final l_2 fadeIn;
    private final l_2 fadeOut;

    // Each of the three parts runs within its own third of the total duration.
    public FadeTransition() {
        q0(0);
        // With a total of 600 ms, each third-of-range interpolator covers about 200 ms.
        Y(600L);

        fadeIn = new g5.d_2(2).a0(new ClampInterpolator(0f, 0.33f));
        // Added in order: fade in, middle part, then fade out, each limited to its own time slice.
        i0(fadeIn);
        i0(new c_2().a0(new ClampInterpolator(0.33f, 0.66f)));

        fadeOut = new g5.d_2(1).a0(new ClampInterpolator(0.66f, 1f));
        i0(fadeOut);
    }
}
