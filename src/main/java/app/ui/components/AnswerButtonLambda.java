/*
 * Holds every argument of one answerButton call so the call can be repeated later. The constructor
 * copies its seventeen arguments into final fields. invoke takes a composer and a changed value as
 * the two Function2 arguments, casts them to Composer and Integer, and calls
 * AnswerButtonKt.answerButton with the stored fields in constructor order followed by those two
 * values.
 */
package app.ui.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class AnswerButtonLambda implements Function2 {
    public final long $backgroundColor;
    public final long $borderColor;
    public final float $borderWidth;
    public final boolean $enabled;
    public final long $fontColor;
    public final androidx.compose.ui.text.font.FontWeight $fontWeight;
    public final long $iconColor;
    public final float $iconTint;
    public final Integer $iconStart;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final int $style;
    public final String $subTitle;
    public final String $text;
    public final int $$changed;
    public final int $$changed1;
    public final boolean $loading;

    /**
     * The parameter order differs from the field declaration order but matches answerButton's;
     * invoke forwards positionally, so reordering one side without the other passes values into
     * the wrong parameters, silently where the types agree, such as among the four long colors.
     */
    public AnswerButtonLambda(Modifier modifier, String text, long fontColor, androidx.compose.ui.text.font.FontWeight fontWeight, long backgroundColor, float borderWidth, float iconTint, Integer iconStart, String subTitle, long borderColor, long iconColor, boolean enabled, Function0 onClick, boolean loading, int style, int changed, int changed1) {
        this.$modifier = modifier;
        this.$text = text;
        this.$fontColor = fontColor;
        this.$fontWeight = fontWeight;
        this.$backgroundColor = backgroundColor;
        this.$borderWidth = borderWidth;
        this.$iconTint = iconTint;
        this.$iconStart = iconStart;
        this.$subTitle = subTitle;
        this.$borderColor = borderColor;
        this.$iconColor = iconColor;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$loading = loading;
        this.$style = style;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A second argument that is not an Integer fails the cast with a ClassCastException.
        return AnswerButtonKt.answerButton(this.$modifier, this.$text, this.$fontColor, this.$fontWeight, this.$backgroundColor, this.$borderWidth, this.$iconTint, this.$iconStart, this.$subTitle, this.$borderColor, this.$iconColor, this.$enabled, this.$onClick, this.$loading, this.$style, this.$$changed, this.$$changed1, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
}
