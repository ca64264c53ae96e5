/*
 * An AppBarLayout behavior that stops a non-touch nested scroll on the target once the app bar has
 * reached either end. Both scroll callbacks call super first, so the offset checked afterwards
 * already includes the current step.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void updateImportantForAccessibility(int type, AppBarLayout abl, View target, int yConsumed) {
        // Only non-touch (fling) scrolls, once the bar is fully expanded or fully collapsed
        if (type == 1) {
            // Offset 0 is fully expanded and -totalScrollRange is fully collapsed. Scrolling up
            // (negative) at 0, or down (positive) at the collapsed end, cannot move the bar
            // further. Example: range 300, offset -300 and yConsumed 20 stop the scroll.
            int y = getTopAndBottomOffset();
            if ((yConsumed < 0 && y == 0) || (yConsumed > 0 && y == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        // Passes the vertical distance the scrolling child could not use.
        updateImportantForAccessibility(type, child, target, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // Passes the full requested dy, not the part the bar consumed.
        updateImportantForAccessibility(type, child, target, dy);
    }
}
