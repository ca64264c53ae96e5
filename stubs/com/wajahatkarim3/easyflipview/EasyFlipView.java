// Stands for EasyFlipView (com.wajahatkarim3.easyflipview), which is not served: a small replacement. A FrameLayout
// with the back side as its first child and the front side as its second; flipTheView turns it over (a rotation
// about the Y axis over the flip duration) and tells the listener which side now shows.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public enum FlipState {
        FRONT_SIDE,
        BACK_SIDE
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private FlipState flipState = FlipState.FRONT_SIDE;
    private int flipDuration = 400;
    private OnFlipAnimationListener onFlipListener;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    private void showSide() {
        if (getChildCount() < 2) {
            return;
        }
        View back = getChildAt(0);
        View front = getChildAt(1);
        front.setVisibility(flipState == FlipState.FRONT_SIDE ? VISIBLE : INVISIBLE);
        back.setVisibility(flipState == FlipState.BACK_SIDE ? VISIBLE : INVISIBLE);
    }

    public boolean isFrontSide() {
        return flipState == FlipState.FRONT_SIDE;
    }

    public boolean isBackSide() {
        return flipState == FlipState.BACK_SIDE;
    }

    public FlipState getCurrentFlipState() {
        return flipState;
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public void setOnFlipListener(OnFlipAnimationListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public void flipTheView(boolean withAnimation) {
        flipState = flipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        if (!withAnimation || flipDuration <= 0) {
            flipped();
            return;
        }
        animate().rotationY(90f).setDuration(flipDuration / 2).withEndAction(() -> {
            setRotationY(-90f);
            showSide();
            animate().rotationY(0f).setDuration(flipDuration / 2).withEndAction(this::flipped);
        });
    }

    private void flipped() {
        setRotationY(0f);
        showSide();
        if (onFlipListener != null) {
            onFlipListener.onViewFlipCompleted(this, flipState);
        }
    }
}
