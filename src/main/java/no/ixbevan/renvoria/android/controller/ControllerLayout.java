/*
 * Relative layout that guesses soft keyboard visibility on each measure pass by comparing the
 * height it is offered with the display height, then tells a registered listener shown or hidden
 * before measuring as usual. The listener can fire on every pass, so it may hear the same state
 * many times.
 */
package no.ixbevan.renvoria.android.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.device.ScreenUtils;

public class ControllerLayout extends RelativeLayout {

    public interface SoftKeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    private SoftKeyboardListener softKeyboardListener;

    public ControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (softKeyboardListener != null) {
            int spec = MeasureSpec.getSize(heightMeasureSpec);
            // With a 2000-pixel display the threshold is 1700, so an offered height of 1200
            // reports shown and 1900 reports hidden.
            int height = ScreenUtils.getScreenSize(getResources()).getHeight();

            // A measured height below 85% of the display height means the keyboard is shown.
            if (spec < (int) (height * 0.85f)) {
                softKeyboardListener.onKeyboardShown();
            } else {
                softKeyboardListener.onKeyboardHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Passing null turns the check off.
     */
    public void setSoftKeyboardListener(SoftKeyboardListener listener) {
        softKeyboardListener = listener;
    }
}
