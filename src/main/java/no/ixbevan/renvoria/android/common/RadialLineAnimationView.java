/*
 * Draws 420 lines radiating from a centre point, spinning over time, with a ValueAnimator used
 * only as a clock. Each update recomputes rotation and the centre (the anchor view's middle, or a
 * fraction of this view's size). Line ends are recomputed only during the first 500 ms or when the
 * centre moves. stopAnimation only sets a flag; the next update ends the animator and hides the
 * view. Detaching cancels the animator and remembers whether to restart it on reattach.
 */
package no.ixbevan.renvoria.android.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.renvoria.kids.R;

import java.util.ArrayList;

import app.navigation.StyleableIds;

public class RadialLineAnimationView extends View {

    private static final double SCREEN_PORTION_LINEAR_POINT_DISTRIBUTION = 0.85d;

    private static final int MAX_LINE_COUNT = 420;
    /**
     * 420 / 14 gives groups of 30 lines that share one fade-in start.
     */
    private static final int LINES_PER_FADE_AND_DISTANCE_OFFSET = (int) (MAX_LINE_COUNT * 1.d / 14);
    private static final float MAX_ROTATION_SPEED = 0.4f;

    private Paint paint = new Paint(0);
    private ValueAnimator animator;

    private View anchorView;
    private float centerXFraction = 0.5f;
    private float centerYFraction = 0.5f;
    private float centerX;
    private float centerY;
    private ArrayList<PointF> points;
    private float rotation;

    private boolean stopRequested;
    private boolean animationEnded;
    private boolean resumeOnAttach;

    private void updatePointPositions(long elapsedTime) {
        // Full line length is 0.85 of the larger view side.
        final float maxLineLength = Math.max(getWidth(), getHeight()) * (float) SCREEN_PORTION_LINEAR_POINT_DISTRIBUTION;
        for (int i = 0; i < points.size(); i++) {
            PointF pointF = points.get(i);

            // Example: i = 65 gives position 5 in its group and a group start of 60.
            int linearPositionInPhi = i % LINES_PER_FADE_AND_DISTANCE_OFFSET;
            int linearPositionDiff = i - linearPositionInPhi;

            // Each group grows from zero to full length over time; the group starting at 60
            // reaches full length at (1 + 60/420) / 0.004 ≈ 286 ms. The last group, starting at
            // 390, reaches it at about 482 ms, before the 500 ms cut-off in
            // updateCenterAndRotation.
            float fadeOutFactor = Math.min(1, 0.004f * elapsedTime - linearPositionDiff / (float) MAX_LINE_COUNT);
            float distance = Math.max(fadeOutFactor * maxLineLength, 0);
            // angle step per line position
            float angle = (linearPositionInPhi / 2.f + linearPositionDiff) * 0.007479988f * 2.f;
            pointF.x = centerX + (float) Math.cos(angle) * distance;
            pointF.y = centerY + (float) Math.sin(angle) * distance;
        }
    }

    private void setUpPaintAndAnimator(int lineColor) {
        paint.setColor(lineColor);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);

        points = new ArrayList<>(MAX_LINE_COUNT);

        for (int i = 0; i < MAX_LINE_COUNT; i++) {
            points.add(new PointF());
        }

        // The animated int value is unused; only the play time over an effectively endless
        // duration drives the drawing.
        animator = ValueAnimator.ofInt(0).setDuration(Long.MAX_VALUE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                long elapsedTime = valueAnimator.getCurrentPlayTime();
                updateCenterAndRotation(elapsedTime);
                invalidate();

                // animationEnded makes the stop happen once. After end(), isAnimating is false, so
                // onDraw draws nothing.
                if (!animationEnded && stopRequested) {
                    animationEnded = true;
                    animator.end();
                    setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void updateCenterAndRotation(long elapsedTime) {
        // Rotation in degrees grows linearly, e.g. 1000 ms gives 1000 / 16.6 × 0.4 ≈ 24.1°.
        rotation = (elapsedTime / 16.6f) * MAX_ROTATION_SPEED;

        final float nextCenterX;
        final float nextCenterY;
        if (anchorView != null) {
            final int[] anchorViewLocation = new int[2];
            anchorView.getLocationInWindow(anchorViewLocation);
            nextCenterX = anchorViewLocation[0] + (anchorView.getWidth() / 2);
            nextCenterY = anchorViewLocation[1] + (anchorView.getHeight() / 2);
        } else {
            nextCenterX = getWidth() * centerXFraction;
            nextCenterY = getHeight() * centerYFraction;
        }

        // Skips recomputing only when the centre is unchanged and at least 500 ms have passed,
        // when every line has reached full length.
        if (!(centerX != nextCenterX || centerY != nextCenterY) && elapsedTime >= 500) {
            return;
        }
        centerX = nextCenterX;
        centerY = nextCenterY;
        updatePointPositions(elapsedTime);
    }

    public boolean isAnimating() {
        return animator != null && animator.isStarted();
    }

    public void startAnimation(View v) {
        this.anchorView = v;
        animationEnded = false;
        stopRequested = false;
        animator.start();
        setVisibility(View.VISIBLE);
    }

    public void stopAnimation() {
        stopRequested = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            // start() replays from time zero, so the lines grow out again after reattachment.
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Restart only if the animator was running and had not been stopped through stopAnimation.
        resumeOnAttach = isAnimating() && !animationEnded;
        animator.cancel();
        super.onDetachedFromWindow();
    }

    public RadialLineAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.radialLineAnimationView);

        int defaultColor = getResources().getColor(R.color.radialLinePurple);
        // Reads the first attribute of the styleable set, falling back to the purple resource
        // colour.
        int lineColor = typedArray.getColor(0, defaultColor);
        setUpPaintAndAnimator(lineColor);

        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isAnimating()) {
            return;
        }

        // After 500 ms the line ends stay fixed, so the spin comes entirely from this canvas
        // rotation about the centre.
        canvas.rotate(rotation, centerX, centerY);

        for (PointF point : points) {
            canvas.drawLine(centerX, centerY, point.x, point.y, paint);
        }
    }
}
