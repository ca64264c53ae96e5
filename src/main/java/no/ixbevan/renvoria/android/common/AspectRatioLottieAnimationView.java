/*
 * A Lottie animation view that fills in one missing dimension from an aspect ratio (width divided
 * by height) read from styled attributes. A zero height spec is derived from the width; otherwise
 * a zero width spec is derived from the height. When both sizes are set, or the ratio is not
 * positive, the specs pass through unchanged.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.navigation.StyleableIds;

public class AspectRatioLottieAnimationView extends LottieAnimationView {
    private float aspectRatio = 0;

    public AspectRatioLottieAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.attrIds27, 0, 0);
        try {
            // Defaults to 0, which turns the ratio logic off.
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
                // Example: width 600 with ratio 2.0 gives height 300, keeping the height spec's
                // mode; the int cast truncates fractions.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measuredWidth / aspectRatio), MeasureSpec.getMode(heightMeasureSpec));
            } else if (measuredWidth == 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (measuredHeight * aspectRatio), MeasureSpec.getMode(widthMeasureSpec));
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio) {
        // Only stores the ratio; it is used at the next measure pass.
        this.aspectRatio = aspectRatio;
    }
}
