/*
 * Captures one RenvoriaFeatureCardKt.RenvoriaFeatureCard call: the constructor stores fifteen
 * arguments in final fields, and invoke casts its own two arguments to Composer and Integer and
 * appends them after those fields.
 */
package app.ui.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import androidx.compose.ui.Modifier;

public final class RenvoriaFeatureCardLambda implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    /**
     * Boxed Integer, unlike the int $count, so it may carry null through to the composable call.
     */
    public final Integer $badge;
    public final int $count;
    public final Modifier $modifier;
    public final kotlin.jvm.functions.Function1 $onSelected;
    public final Function0 $onToggle;
    /**
     * Boxed Boolean, so besides true and false it can hold null, which is forwarded unchanged.
     */
    public final Boolean $selected;
    public final String $subtitle;
    /**
     * $title, $subtitle, $text and $tag are all Strings, so a misordered constructor call compiles
     * and sends the wrong text to each slot.
     */
    public final String $tag;
    public final String $text;
    public final String $title;
    public final boolean $toggleable;
    /**
     * A MutableState is passed by reference, so a replayed call sees whatever value it holds at
     * that time, not its value at construction.
     */
    public final MutableState $state;

    /**
     * Parameter order must match RenvoriaFeatureCard's signature, since invoke forwards the fields
     * positionally.
     */
    public RenvoriaFeatureCardLambda(Modifier modifier, int count, Integer badge, String title, String subtitle, String text, Boolean selected, String tag, boolean toggleable, kotlin.jvm.functions.Function1 onSelected, MutableState state, Function0 onToggle, int changed, int changed1, int changed2) {
        this.$modifier = modifier;
        this.$count = count;
        this.$badge = badge;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$text = text;
        this.$selected = selected;
        this.$tag = tag;
        this.$toggleable = toggleable;
        this.$onSelected = onSelected;
        this.$state = state;
        this.$onToggle = onToggle;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    /**
     * Re-invokes RenvoriaFeatureCard with the stored arguments and the composer passed in.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return RenvoriaFeatureCardKt.RenvoriaFeatureCard(this.$modifier, this.$count, this.$badge, this.$title, this.$subtitle, this.$text, this.$selected, this.$tag, this.$toggleable, this.$onSelected, this.$state, this.$onToggle, this.$$changed, this.$$changed1, this.$$changed2, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
}
