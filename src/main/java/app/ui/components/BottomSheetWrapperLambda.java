/*
 * Stores the seventeen arguments of one BottomSheetWrapperKt.showWrapper call so the same call can
 * be replayed with a new composer. The constructor copies them into final fields, including an
 * Android ViewGroup and a ComposeView, so each instance keeps references to those views for as
 * long as it lives. invoke casts its two arguments to Composer and Integer and appends them after
 * the stored values.
 */
package app.ui.components;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BottomSheetWrapperLambda implements Function2 {
    public final float $cornerRadius;
    public final Function0 $hideWrapper;
    public final Function3 $sheetContent;
    public final ViewGroup $sheetContentContainer;
    public final ComposeView $sheetContentView;
    public final int $sheetContentViewHeight;
    public final int $sheetContentViewWidth;
    public final boolean $sheetDismissible;
    public final boolean $sheetHasGrabber;
    public final String $sheetTitle;
    public final Function0 $showWrapper;
    public final androidx.compose.foundation.layout.PaddingValues $state;
    public final long $backgroundColor;
    public final float $elevation;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * Width and height are adjacent ints, the three changed masks are ints too, and showWrapper
     * and hideWrapper are both Function0; since invoke forwards by position, swapping any of these
     * compiles and silently changes the call.
     */
    public BottomSheetWrapperLambda(boolean sheetHasGrabber, ViewGroup sheetContentContainer, ComposeView sheetContentView, float cornerRadius, String sheetTitle, int sheetContentViewWidth, int sheetContentViewHeight, long backgroundColor, boolean sheetDismissible, float elevation, androidx.compose.foundation.layout.PaddingValues state, Function0 showWrapper, Function0 hideWrapper, Function3 sheetContent, int changed, int changed1, int changed2) {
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

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The method called is showWrapper even though the captured values include both the
        // $showWrapper and $hideWrapper callbacks; each is passed in its own slot.
        return BottomSheetWrapperKt.showWrapper(this.$sheetHasGrabber, this.$sheetContentContainer, this.$sheetContentView, this.$cornerRadius, this.$sheetTitle, this.$sheetContentViewWidth, this.$sheetContentViewHeight, this.$backgroundColor, this.$sheetDismissible, this.$elevation, this.$state, this.$showWrapper, this.$hideWrapper, this.$sheetContent, this.$$changed, this.$$changed1, this.$$changed2, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
}
