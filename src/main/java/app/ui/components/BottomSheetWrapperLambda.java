package app.ui.components;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import bj.a_2;
import bj.p;
import bj.q_2;

/**
 * Restart lambda for showWrapper, including the container and view it works with.
 */
public final class BottomSheetWrapperLambda implements p {
    public final float $cornerRadius;
    public final a_2 $hideWrapper;
    public final q_2 $sheetContent;
    public final ViewGroup $sheetContentContainer;
    public final ComposeView $sheetContentView;
    public final int $sheetContentViewHeight;
    public final int $sheetContentViewWidth;
    public final boolean $sheetDismissible;
    public final boolean $sheetHasGrabber;
    public final String $sheetTitle;
    public final a_2 $showWrapper;
    public final q0.y_2 $state;
    public final long $backgroundColor;
    public final float $elevation;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * Order must match showWrapper's signature; the width and height are passed as given.
     */
    public BottomSheetWrapperLambda(boolean sheetHasGrabber, ViewGroup sheetContentContainer, ComposeView sheetContentView, float cornerRadius, String sheetTitle, int sheetContentViewWidth, int sheetContentViewHeight, long backgroundColor, boolean sheetDismissible, float elevation, q0.y_2 state, a_2 showWrapper, a_2 hideWrapper, q_2 sheetContent, int changed, int changed1, int changed2) {
        this.$sheetHasGrabber = sheetHasGrabber;
        this.$sheetContentContainer = sheetContentContainer;
        this.$sheetContentView = sheetContentView;
        this.$cornerRadius = cornerRadius;
        this.$sheetTitle = sheetTitle;
        this.$sheetContentViewWidth = sheetContentViewWidth;
        this.$sheetContentViewHeight = sheetContentViewHeight;
        this.$backgroundColor = backgroundColor;
        this.$sheetDismissible = sheetDismissible;
        this.$elevation = elevation;
        this.$state = state;
        this.$showWrapper = showWrapper;
        this.$hideWrapper = hideWrapper;
        this.$sheetContent = sheetContent;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    /**
     * Forwards all stored arguments to showWrapper along with the new composer.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return BottomSheetWrapperKt.showWrapper(this.$sheetHasGrabber, this.$sheetContentContainer, this.$sheetContentView, this.$cornerRadius, this.$sheetTitle, this.$sheetContentViewWidth, this.$sheetContentViewHeight, this.$backgroundColor, this.$sheetDismissible, this.$elevation, this.$state, this.$showWrapper, this.$hideWrapper, this.$sheetContent, this.$$changed, this.$$changed1, this.$$changed2, (c1.m_2) composer, (Integer) changed);
    }
}
