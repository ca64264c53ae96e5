/*
 * A RecyclerView that coordinates drags with nested lists of the same orientation through a
 * SwipeDetector. It also skips partly hidden items on forward focus when its layout manager is a
 * SkipForwardFocusLinearLayoutManager, and runs an optional callback after size changes. Touch
 * coordination needs a LinearLayoutManager; otherwise the orientation is -1 and touches behave as
 * in a plain RecyclerView. On each down event the detector is reset, and a matching nested list
 * under the finger makes this view lock the detector and decline interception.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ViewExtensionsKtKt;

public class DirectionalRecyclerView extends RecyclerView implements SwipeListener {

    /**
     * Created with this view as its SwipeListener.
     */
    private SwipeDetector touchHandler = new SwipeDetector(this);
    private Runnable sizeChangedCallback;

    public DirectionalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Depth-first search under view for a SwipeListener whose orientation equals direction; view
     * itself is considered only when includeSelfFirst is true. A non-ViewGroup returns null, and
     * the first approved match in child order wins.
     */
    static SwipeListener findDirectionalChild(View view, int direction, boolean includeSelfFirst) {
        if (!(view instanceof ViewGroup))
            return null;
        if (includeSelfFirst && view instanceof SwipeListener && ((SwipeListener)view).getLayoutOrientation() == direction)
            return (SwipeListener) view;
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0, count = viewGroup.getChildCount(); i < count; ++i) {
            // Children are searched with includeSelfFirst true. A match that canScrollInDirection
            // rejects is dropped, and the search moves to the next sibling instead of into that
            // match's own children.
            SwipeListener swipeListener = findDirectionalChild(viewGroup.getChildAt(i), direction, true);
            if (swipeListener != null && ViewExtensionsKtKt.canScrollInDirection((View)swipeListener, direction))
                return swipeListener;
        }
        return null;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (direction == View.FOCUS_FORWARD && getLayoutManager() instanceof SkipForwardFocusLinearLayoutManager) {
            View nextView = super.focusSearch(focused, direction);
            // Only direct children are checked; isViewPartiallyVisible with completelyVisible true
            // returns true only for a fully visible view. Just one item is skipped, and the second
            // result is returned without this check.
            if (nextView != null && nextView.getParent() == this && !getLayoutManager().isViewPartiallyVisible(nextView, true, false)) {
                // The focused (next) view is not fully visible, skip forward
                return super.focusSearch(nextView, direction);
            } else {
                return nextView;
            }
        } else {
            return super.focusSearch(focused, direction);
        }
    }

    @Override
    public int getLayoutOrientation() {
        if (getLayoutManager() instanceof LinearLayoutManager)
            return ((LinearLayoutManager)getLayoutManager()).getOrientation();
        else
            return -1;
    }

    @Override
    public void onGestureReset() {
        // A new gesture stops any fling still in progress.
        stopScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a LinearLayoutManager there is no orientation to compare, so default
        // interception applies.
        if (getLayoutOrientation() < 0)
            return super.onInterceptTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchHandler.reset(ev);
            // Passing false skips this view itself, so only nested lists with the same orientation
            // are found. Example: a vertical list under the touch point inside this vertical list
            // makes this view return false for the down event.
            SwipeListener swipeListener = findDirectionalChild(this, getLayoutOrientation(), false);
            if (swipeListener != null) {
                Rect rect = new Rect();
                ((View)swipeListener).getGlobalVisibleRect(rect);
                // The touch's raw coordinates are tested against the child's global visible
                // rectangle.
                if (rect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    touchHandler.setLocked(true);
                    return false;
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // After the down event, a move is intercepted exactly when the detector returns true.
            return touchHandler.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the base class has handled the size change; a null callback is skipped.
        if (sizeChangedCallback != null)
            sizeChangedCallback.run();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the orientation is unknown or this view's detector is the shared activeDetector,
        // events go straight to RecyclerView; otherwise the detector sees them first, and
        // RecyclerView gets them only if the detector returns false.
        if (getLayoutOrientation() < 0 || SwipeDetector.activeDetector == touchHandler)
            return super.onTouchEvent(ev);
        else
            return touchHandler.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    /**
     * Replaces any previous callback; null clears it.
     */
    public void setOnSizeChangedCallback(Runnable sizeChangedCallback) {
        this.sizeChangedCallback = sizeChangedCallback;
    }
}
