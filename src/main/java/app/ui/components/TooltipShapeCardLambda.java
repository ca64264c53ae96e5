package app.ui.components;

import bj.p;

import o1.g_2;

/**
 * Restart lambda for TooltipShapeCard, capturing size, anchor, offsets and text styling.
 */
public final class TooltipShapeCardLambda implements p {
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final AnchorPosition $anchor;
    public final long $backgroundColor;
    public final int $height;
    public final float $offsetX;
    public final float $offsetY;
    public final String $text;
    public final long $textColor;
    public final p2.g0_2 $textStyle;
    public final g_2 $modifier;
    public final int $width;
    public final q0.y_2 $state;

    /**
     * Constructor order must match TooltipShapeCard's parameters, as invoke forwards the fields
     * positionally.
     */
    public TooltipShapeCardLambda(g_2 modifier, int width, int height, AnchorPosition anchor, float offsetX, float offsetY, q0.y_2 state, long backgroundColor, String text, long textColor, p2.g0_2 textStyle, int changed, int changed1, int changed2) {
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

    /**
     * Re-invokes TooltipShapeCard with the stored arguments and the composer passed in.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return TooltipShapeCardKt.TooltipShapeCard(this.$modifier, this.$width, this.$height, this.$anchor, this.$offsetX, this.$offsetY, this.$state, this.$backgroundColor, this.$text, this.$textColor, this.$textStyle, this.$$changed, this.$$changed1, this.$$changed2, (c1.m_2) composer, (Integer) changed);
    }
}
