/*
 * Records the fourteen arguments of a TooltipShapeCardKt.TooltipShapeCard call in final fields;
 * invoke replays the call with them in constructor order, followed by its own two arguments cast
 * to Composer and Integer.
 */
package app.ui.components;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class TooltipShapeCardLambda implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    /**
     * One of the four AnchorPosition sides, passed through unchanged.
     */
    public final AnchorPosition $anchor;
    public final long $backgroundColor;
    public final int $height;
    public final float $offsetX;
    public final float $offsetY;
    public final String $text;
    public final long $textColor;
    public final androidx.compose.ui.text.TextStyle $textStyle;
    public final Modifier $modifier;
    public final int $width;
    /**
     * Go by the type: $state holds a PaddingValues value.
     */
    public final androidx.compose.foundation.layout.PaddingValues $state;

    /**
     * Width and height are adjacent ints, offsetX and offsetY adjacent floats, and backgroundColor
     * and textColor both long, so a swap in any pair compiles and changes the replayed call
     * without error.
     */
    public TooltipShapeCardLambda(Modifier modifier, int width, int height, AnchorPosition anchor, float offsetX, float offsetY, androidx.compose.foundation.layout.PaddingValues state, long backgroundColor, String text, long textColor, androidx.compose.ui.text.TextStyle textStyle, int changed, int changed1, int changed2) {
        this.$modifier = modifier;
        this.$width = width;
        this.$height = height;
        this.$anchor = anchor;
        this.$offsetX = offsetX;
        this.$offsetY = offsetY;
        this.$state = state;
        this.$backgroundColor = backgroundColor;
        this.$text = text;
        this.$textColor = textColor;
        this.$textStyle = textStyle;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return TooltipShapeCardKt.TooltipShapeCard(this.$modifier, this.$width, this.$height, this.$anchor, this.$offsetX, this.$offsetY, this.$state, this.$backgroundColor, this.$text, this.$textColor, this.$textStyle, this.$$changed, this.$$changed1, this.$$changed2, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
}
