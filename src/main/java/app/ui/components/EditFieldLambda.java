package app.ui.components;

import bj.a_2;
import bj.p;

import o1.g_2;

import v2.n0_2;
import v2.y0_2;

/**
 * Restart lambda for editField, capturing text, styling, callbacks and keyboard options.
 */
public final class EditFieldLambda implements p {
    public final long $cursorColor;
    public final float $horizontalPadding;
    public final y0_2 $keyboardOptions;
    public final p2.g0_2 $labelStyle;
    public final int $maxLines;
    public final n0_2 $paddingValues;
    public final a_2 $onAction;
    public final bj.l_2 $onValueChanged;
    public final float $paddingScale;
    public final boolean $singleLine;
    public final String $text;
    public final long $textColor;
    public final p2.g0_2 $textStyle;
    public final g_2 $modifier;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * Order must match editField's signature; the three changed ints are its recomposition flags.
     */
    public EditFieldLambda(g_2 modifier, n0_2 paddingValues, String text, p2.g0_2 textStyle, p2.g0_2 labelStyle, bj.l_2 onValueChanged, long textColor, long cursorColor, float paddingScale, float horizontalPadding, a_2 onAction, boolean singleLine, int maxLines, y0_2 keyboardOptions, int changed, int changed1, int changed2) {
        this.$modifier = modifier;
        this.$paddingValues = paddingValues;
        this.$text = text;
        this.$textStyle = textStyle;
        this.$labelStyle = labelStyle;
        this.$onValueChanged = onValueChanged;
        this.$textColor = textColor;
        this.$cursorColor = cursorColor;
        this.$paddingScale = paddingScale;
        this.$horizontalPadding = horizontalPadding;
        this.$onAction = onAction;
        this.$singleLine = singleLine;
        this.$maxLines = maxLines;
        this.$keyboardOptions = keyboardOptions;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    /**
     * Re-runs editField with the stored inputs and the composer passed in.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return EditFieldKt.editField(this.$modifier, this.$paddingValues, this.$text, this.$textStyle, this.$labelStyle, this.$onValueChanged, this.$textColor, this.$cursorColor, this.$paddingScale, this.$horizontalPadding, this.$onAction, this.$singleLine, this.$maxLines, this.$keyboardOptions, this.$$changed, this.$$changed1, this.$$changed2, (c1.m_2) composer, (Integer) changed);
    }
}
