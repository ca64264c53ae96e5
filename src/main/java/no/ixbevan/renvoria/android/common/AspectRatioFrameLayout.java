/*
 * A FrameLayout that limits its measured size using values read from styled attributes in the
 * constructor. onMeasure first caps the width, then applies exactly one height rule, tried in this
 * order: an aspect ratio, a fixed maximum height, or a percentage of the parent's height. It
 * rewrites the incoming measure specs and hands them to FrameLayout, using clampMeasureSpec to cap
 * a height spec.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.navigation.StyleableIds;

public class AspectRatioFrameLayout extends FrameLayout {
    /**
     * Zero disables the matching limit, since each check requires a positive value.
     */
    private float aspectRatio = 0;
    private int maxWidth = 0;
    private int maxHeight = 0;
    private int maxHeightPercent = 0;

    public AspectRatioFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Absent attributes read as 0; recycle sits in finally so the array is returned even if a
        // read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.attrIds28, 0, 0);
        try {
            aspectRatio = typedArray.getFloat(0, 0f);
            maxWidth = typedArray.getDimensionPixelSize(3, 0);
            maxHeight = typedArray.getDimensionPixelSize(1, 0);
            maxHeightPercent = typedArray.getInt(2, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public int clampMeasureSpec(int measureSpec, int max) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        // AT_MOST and EXACTLY keep their mode with size min(size, max); UNSPECIFIED becomes
        // AT_MOST max, so the child may still be smaller. Example: EXACTLY 800 with max 600 gives
        // EXACTLY 600.
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                measureSpec = MeasureSpec.makeMeasureSpec(Math.min(specSize, max), MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.UNSPECIFIED:
                measureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.EXACTLY:
                measureSpec = MeasureSpec.makeMeasureSpec(Math.min(specSize, max), MeasureSpec.EXACTLY);
                break;
        }
        return measureSpec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Width is capped first and size updated, so the ratio math below uses the capped width;
        // the width mode is kept.
        if (maxWidth > 0 && maxWidth < size) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
            size = maxWidth;
        }
        if (aspectRatio > 0) {
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (measuredHeight == 0) {
                // Height derived from width, keeping the height mode. Example: width 1080 with
                // ratio 1.5 gives height 720; the int cast truncates fractions.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (size / aspectRatio), MeasureSpec.getMode(heightMeasureSpec));
            } else if (size == 0) {
                // Only reached when height is nonzero and width is 0. Example: height 720 × 1.5
                // gives width 1080.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measuredHeight * aspectRatio), MeasureSpec.getMode(widthMeasureSpec));
            } else if (measuredHeight > 0) { // both sizes known: cap the height at the one given by the ratio
                heightMeasureSpec = clampMeasureSpec(heightMeasureSpec, (int) (size / aspectRatio));
            }
        } else if (maxHeight > 0) {
            heightMeasureSpec = clampMeasureSpec(heightMeasureSpec, maxHeight);
        } else if (maxHeightPercent > 0) {
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            ViewGroup parent = (ViewGroup) getParent();
            // Uses whatever measured height the parent holds at this point; without a parent the
            // cap is 0 and the spec is left unchanged. Example: parent 2000 at 40 percent caps the
            // height at 800.
            int maxHeight = parent != null ? (parent.getMeasuredHeight() * maxHeightPercent) / 100 : 0;
            if (maxHeight > 0 && maxHeight < measuredHeight) {
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio) {
        // Only stores the value; it takes effect at the next measure pass, since no layout is
        // requested here.
        this.aspectRatio = aspectRatio;
    }
}
