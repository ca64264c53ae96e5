package app.ui.components;

import a1.e1_2;

import bj.p;

/**
 * Restart lambda for bottomSheetUiWrapper, holding the sheet scope, styling and content.
 */
public final class BottomSheetUiWrapperLambda implements p {
    public final long $backgroundColor;
    public final long $contentColor;
    public final float $cornerRadius;
    public final e1_2 $defaultFontSize;
    public final boolean $dismissible;
    public final p $sheetContent;
    public final lj.l0_2 $sheetScope;
    public final q0.y_2 $sheetState;
    public final String $title;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Order must match bottomSheetUiWrapper's parameters exactly for the positional forwarding.
     */
    public BottomSheetUiWrapperLambda(lj.l0_2 sheetScope, e1_2 defaultFontSize, String title, long backgroundColor, long contentColor, boolean dismissible, float cornerRadius, q0.y_2 sheetState, p sheetContent, int changed, int changed1) {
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

    /**
     * Re-runs the wrapper with the stored values during recomposition.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return BottomSheetUiWrapperKt.bottomSheetUiWrapper(this.$sheetScope, this.$defaultFontSize, this.$title, this.$backgroundColor, this.$contentColor, this.$dismissible, this.$cornerRadius, this.$sheetState, this.$sheetContent, this.$$changed, this.$$changed1, (c1.m_2) composer, (Integer) changed);
    }
}
