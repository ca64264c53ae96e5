/*
 * Decides whether a touch sequence becomes a swipe owned by this detector, using the static
 * activeDetector so that only one detector claims a gesture. ACTION_DOWN resets state and notifies
 * the listener. A move beyond the slop along the listener's orientation, or a large move in any
 * direction after five events, claims the gesture. onTouchEvent returns true only for the claiming
 * detector.
 */
package no.ixbevan.renvoria.android.common;

import android.view.MotionEvent;
import android.widget.LinearLayout;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;

public class SwipeDetector {
    private static float touchSlop;
    public static SwipeDetector activeDetector;

    private float downX, downY;
    private boolean locked;
    private int moveCount;
    private SwipeListener listener;

    public SwipeDetector(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Computes 12dp once; 0 marks the value as not yet computed.
     */
    public static float getTouchSlop() {
        if (touchSlop == 0) {
            touchSlop = RenvoriaApplication.getAppContext().getResources().getDisplayMetrics().density * 12;
        }
        return touchSlop;
    }

    /**
     * Clears the shared claim for every detector; a null event puts the down point at 0,0.
     */
    public void reset(MotionEvent event) {
        downX = event != null ? event.getRawX() : 0;
        downY = event != null ? event.getRawY() : 0;
        activeDetector = null;
        moveCount = 0;
        locked = false;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset(ev);
                listener.onGestureReset();
                return false;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                if (activeDetector != null) {
                    // Once any detector claims the gesture, the others return false until the next
                    // down.
                    return activeDetector == this;
                }
                float distanceX = Math.abs(ev.getRawX() - downX);
                float distanceY = Math.abs(ev.getRawY() - downY);
                int orientation = listener.getLayoutOrientation();
                // E.g. horizontal, density 2, slop 24: dx 30 and dy 10 claim it.
                if ((distanceX > getTouchSlop() || distanceY > getTouchSlop()) && ((orientation == LinearLayout.HORIZONTAL && distanceX > distanceY) || (orientation == LinearLayout.VERTICAL && distanceY > distanceX))) {
                    activeDetector = this;
                } else if (distanceX + distanceY > getTouchSlop() * 4 && moveCount >= 5) {
                    // claim the gesture after enough movement in any direction
                    activeDetector = this;
                }
                return activeDetector == this;
            default:
                return false;
        }
    }
}
