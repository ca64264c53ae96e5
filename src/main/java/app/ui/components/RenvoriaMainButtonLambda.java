/*
 * The constructor copies twenty-one arguments into final fields. invoke replays
 * RenvoriaMainButtonKt.RenvoriaMainButton with those fields, followed by the composer and changed
 * value it receives, cast to Composer and Integer. Nothing is changed after construction, so one
 * instance can be invoked many times with the same captured values.
 */
package app.ui.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.ColorFilter;

/**
 * Restart lambda for RenvoriaMainButton; its fields mirror the composable's parameters.
 */
public final class RenvoriaMainButtonLambda implements Function2 {
    public final long $backgroundColor;
    public final long $borderColor;
    public final float $borderWidth;
    public final String $contentDescription;
    public final boolean $enabled;
    public final long $fontColor;
    public final androidx.compose.ui.text.font.FontWeight $fontWeight;
    /**
     * $iconStart and $iconEnd are boxed Integers placed side by side; either can be null, and
     * because they share a type, a swapped pair compiles and silently trades the two values.
     */
    public final Integer $iconEnd;
    public final Integer $iconStart;
    public final float $iconTint;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final int $style;
    public final String $text;
    /**
     * $fontColor, $backgroundColor, $borderColor and $iconColor are all long and sit in separate
     * positions, so the compiler catches no order errors among them.
     */
    public final long $iconColor;
    public final p0.m_2 $paddingValues;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final boolean $loading;
    /**
     * Go by the type: this field holds a ColorFilter, and $paddingValues holds a p0.m_2; both are
     * forwarded just before the three changed masks.
     */
    public final ColorFilter $shape;

    /**
     * Constructor order must match RenvoriaMainButton's parameter order, since invoke forwards the
     * fields positionally.
     */
    public RenvoriaMainButtonLambda(Modifier modifier, String text, long fontColor, androidx.compose.ui.text.font.FontWeight fontWeight, long backgroundColor, float borderWidth, float iconTint, Integer iconStart, Integer iconEnd, String contentDescription, long borderColor, long iconColor, boolean enabled, Function0 onClick, boolean loading, int style, ColorFilter shape, p0.m_2 paddingValues, int changed, int changed1, int changed2) {
        this.$modifier = modifier;
        this.$text = text;
        this.$fontColor = fontColor;
        this.$fontWeight = fontWeight;
        this.$backgroundColor = backgroundColor;
        this.$borderWidth = borderWidth;
        this.$iconTint = iconTint;
        this.$iconStart = iconStart;
        this.$iconEnd = iconEnd;
        this.$contentDescription = contentDescription;
        this.$borderColor = borderColor;
        this.$iconColor = iconColor;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$loading = loading;
        this.$style = style;
        this.$shape = shape;
        this.$paddingValues = paddingValues;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    /**
     * Re-invokes RenvoriaMainButton with the stored arguments and the composer passed in.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // A second argument that is not an Integer fails the cast with a ClassCastException before
        // RenvoriaMainButton runs.
        return RenvoriaMainButtonKt.RenvoriaMainButton(this.$modifier, this.$text, this.$fontColor, this.$fontWeight, this.$backgroundColor, this.$borderWidth, this.$iconTint, this.$iconStart, this.$iconEnd, this.$contentDescription, this.$borderColor, this.$iconColor, this.$enabled, this.$onClick, this.$loading, this.$style, this.$shape, this.$paddingValues, this.$$changed, this.$$changed1, this.$$changed2, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
}
