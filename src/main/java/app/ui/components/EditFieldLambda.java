/*
 * Keeps the arguments of one EditFieldKt.editField call in final fields so invoke can repeat the
 * call. The composer and changed value invoke receives are cast to Composer and Integer and
 * appended after the seventeen stored values, in constructor order.
 */
package app.ui.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import v2.n0_2;
import androidx.compose.ui.text.input.VisualTransformation;

public final class EditFieldLambda implements Function2 {
    public final long $cursorColor;
    public final float $horizontalPadding;
    /**
     * Go by the type: this field holds a VisualTransformation and is forwarded as the fourteenth
     * stored argument, just before the three changed masks.
     */
    public final VisualTransformation $keyboardOptions;
    public final androidx.compose.ui.text.TextStyle $labelStyle;
    public final int $maxLines;
    public final n0_2 $paddingValues;
    public final Function0 $onAction;
    public final kotlin.jvm.functions.Function1 $onValueChanged;
    public final float $paddingScale;
    public final boolean $singleLine;
    public final String $text;
    public final long $textColor;
    public final androidx.compose.ui.text.TextStyle $textStyle;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * Positional forwarding makes order matter here: textStyle and labelStyle are both TextStyle,
     * textColor and cursorColor both long, and paddingScale and horizontalPadding both float, so
     * swapping either member of a pair compiles and changes the call silently.
     */
    public EditFieldLambda(Modifier modifier, n0_2 paddingValues, String text, androidx.compose.ui.text.TextStyle textStyle, androidx.compose.ui.text.TextStyle labelStyle, kotlin.jvm.functions.Function1 onValueChanged, long textColor, long cursorColor, float paddingScale, float horizontalPadding, Function0 onAction, boolean singleLine, int maxLines, VisualTransformation keyboardOptions, int changed, int changed1, int changed2) {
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

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The cast on the second argument throws a ClassCastException if the caller passes
        // anything but an Integer.
        return EditFieldKt.editField(this.$modifier, this.$paddingValues, this.$text, this.$textStyle, this.$labelStyle, this.$onValueChanged, this.$textColor, this.$cursorColor, this.$paddingScale, this.$horizontalPadding, this.$onAction, this.$singleLine, this.$maxLines, this.$keyboardOptions, this.$$changed, this.$$changed1, this.$$changed2, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
}
