/*
 * Captures the eleven arguments of one bottomSheetUiWrapper call in final fields so that invoke
 * can repeat it. Given a composer and a changed value, invoke casts them to Composer and Integer
 * and forwards them after the stored fields, in constructor order.
 */
package app.ui.components;

import androidx.compose.material.ModalBottomSheetState;

import kotlin.jvm.functions.Function2;

public final class BottomSheetUiWrapperLambda implements Function2 {
    public final long $backgroundColor;
    public final long $contentColor;
    public final float $cornerRadius;
    public final ModalBottomSheetState $defaultFontSize;
    public final boolean $dismissible;
    public final Function2 $sheetContent;
    public final kotlinx.coroutines.CoroutineScope $sheetScope;
    public final androidx.compose.foundation.layout.PaddingValues $sheetState;
    public final String $title;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Go by the types here: $defaultFontSize holds the ModalBottomSheetState and $sheetState the
     * PaddingValues, and invoke passes each in its constructor position.
     */
    public BottomSheetUiWrapperLambda(kotlinx.coroutines.CoroutineScope sheetScope, ModalBottomSheetState defaultFontSize, String title, long backgroundColor, long contentColor, boolean dismissible, float cornerRadius, androidx.compose.foundation.layout.PaddingValues sheetState, Function2 sheetContent, int changed, int changed1) {
        this.$sheetScope = sheetScope;
        this.$defaultFontSize = defaultFontSize;
        this.$title = title;
        this.$backgroundColor = backgroundColor;
        this.$contentColor = contentColor;
        this.$dismissible = dismissible;
        this.$cornerRadius = cornerRadius;
        this.$sheetState = sheetState;
        this.$sheetContent = sheetContent;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Both changed masks captured at construction are passed as they are; only the second
        // invoke argument comes fresh from the caller.
        return BottomSheetUiWrapperKt.bottomSheetUiWrapper(this.$sheetScope, this.$defaultFontSize, this.$title, this.$backgroundColor, this.$contentColor, this.$dismissible, this.$cornerRadius, this.$sheetState, this.$sheetContent, this.$$changed, this.$$changed1, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
}
