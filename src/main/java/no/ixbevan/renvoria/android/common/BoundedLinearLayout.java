/*
 * A LinearLayout that caps its width and height at maximums read from styled attributes in the
 * constructor, shrinking each incoming measure spec before LinearLayout measures its children.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.navigation.StyleableIds;

public class BoundedLinearLayout extends LinearLayout {
    /**
     * Caps in pixels, visible within the package; 0 means no cap.
     */
    int maxWidth = 0;
    int maxHeight = 0;

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrIds37, 0, 0);
        try {
            maxWidth = typedArray.getDimensionPixelSize(1, 0);
            maxHeight = typedArray.getDimensionPixelSize(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The spec is only ever shrunk: one at or below the cap is left alone, and its mode is
        // kept. Example: AT_MOST 1200 with cap 800 becomes AT_MOST 800.
        if (maxWidth > 0 && maxWidth < measuredWidth) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }

        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Height is capped independently of width; a spec of size 0, such as UNSPECIFIED 0, is
        // never raised to the cap.
        if (maxHeight > 0 && maxHeight < measuredHeight) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
