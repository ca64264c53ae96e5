/*
 * Runs a 600 ms transition whose parts play together, each limited by a ClampInterpolator to its
 * own slice of the timeline.
 */
package transitions;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public final class FadeTransition extends TransitionSet {
    private final Transition fadeIn;
    private final Transition fadeOut;

    // Each of the three parts runs within its own third of the total duration.
    public FadeTransition() {
        // Ordering 0 is ORDERING_TOGETHER, so all three parts start at once and only the
        // interpolators stagger them.
        setOrdering(0);
        setDuration(600L);

        fadeIn = new androidx.transition.Fade(2).setInterpolator(new ClampInterpolator(0f, 0.33f));
        addTransition(fadeIn);
        addTransition(new ChangeBounds().setInterpolator(new ClampInterpolator(0.33f, 0.66f)));

        fadeOut = new androidx.transition.Fade(1).setInterpolator(new ClampInterpolator(0.66f, 1f));
        addTransition(fadeOut);
    }
}
