/*
 * Gives tags press feedback: a shrink to 95% on down and a spring back on cancel or up. On up,
 * TagReleaseAction runs only when the spring-back ends, so selection changes after release.
 * Returning true consumes every event, so the tag gets no other click handling.
 */
package cards;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import kotlin.jvm.functions.Function2;

class TagTouchListener implements View.OnTouchListener {
    final RenvoriaCardHolder cardHolder;
    final Function2 listener;

    TagTouchListener(RenvoriaCardHolder cardHolder, Function2 listener) {
        this.cardHolder = cardHolder;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                break;
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator(10)).start();
                break;
            case MotionEvent.ACTION_UP:
                // The scale is set directly so the spring starts from 95% even when the down
                // animation has not finished.
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                v.animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(new OvershootInterpolator(10))
                        .withEndAction(new TagReleaseAction(this, v)).start();
                break;
        }
        return true;
    }
}
