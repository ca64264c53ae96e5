/*
 * Wraps ViewPager so that pages change only from code: both touch handlers return false, so the
 * pager neither intercepts nor consumes touches. At construction it reads ViewPager's declared
 * fields "x" and "u0" by reflection, builds a DurationScroller around the interpolator held in
 * "u0", and stores that scroller in "x". setScrollDurationFactor then scales every later scroll
 * duration through the same scroller instance. If any reflective step throws, durationScroller
 * stays null and the factor setter does nothing.
 */
package no.ixbevan.renvoria.android.kahoots.folders.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FoldersViewPager extends ViewPager {

    private DurationScroller durationScroller = null;

    public FoldersViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("x");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("u0");
            interpolator.setAccessible(true);
            // get(null) reads "u0" as a static field, and the scroller is built before it is
            // assigned to "x".
            durationScroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, durationScroller);
        } catch (Exception e) {
            // the pager keeps its default scroller
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through to child views instead of starting a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Allows to change ViewPager's animation duration.
     * @param scrollDurationFactor the duration factor, e.g. 2 will cause it to slide 2x slower
     */
    public void setScrollDurationFactor(double scrollDurationFactor) {
        if (durationScroller != null) {
            durationScroller.setScrollFactor(scrollDurationFactor);
        }
    }

    public class DurationScroller extends Scroller {

        private double scrollFactor = 1;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setScrollFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Scales the requested duration and truncates it to an int, so 250 ms with factor 1.5
            // becomes 375 ms, and with factor 2 becomes 500 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }

}
