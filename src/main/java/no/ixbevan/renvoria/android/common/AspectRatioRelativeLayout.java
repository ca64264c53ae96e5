/*
 * A RelativeLayout that completes a missing dimension from an aspect ratio read from styled
 * attributes. A zero height becomes width divided by the ratio; otherwise a zero width becomes
 * height times the ratio. Each spec keeps its own mode.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.navigation.StyleableIds;

public class AspectRatioRelativeLayout extends RelativeLayout {
    private float aspectRatio = 0;

    public AspectRatioRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.attrIds27, 0, 0);
        try {
            // An absent attribute yields 0, which leaves measurement untouched.
            aspectRatio = typedArray.getFloat(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

            if (measuredHeight == 0) {
                // Example: width 900 with ratio 1.5 gives height 600. If both sizes are 0, the
                // height is computed as 0 and the width stays 0.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measuredWidth / aspectRatio), MeasureSpec.getMode(heightMeasureSpec));
            } else if (measuredWidth == 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measuredHeight * aspectRatio), MeasureSpec.getMode(widthMeasureSpec));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Schedules a new measure pass, so the new ratio is used without waiting for some other
        // layout trigger.
        requestLayout();
    }
}
