package app.ui.components;

import bj.a_2;
import bj.p;

import c1.o1_2;

import o1.g_2;

/**
 * Restart lambda: captures the card's arguments so the composable can be re-run with the same
 * inputs.
 */
public final class RenvoriaFeatureCardLambda implements p {
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final Integer $badge;
    public final int $count;
    public final g_2 $modifier;
    public final bj.l_2 $onSelected;
    public final a_2 $onToggle;
    public final Boolean $selected;
    public final String $subtitle;
    public final String $tag;
    public final String $text;
    public final String $title;
    public final boolean $toggleable;
    public final o1_2 $state;

    /**
     * Parameter order must match RenvoriaFeatureCard's signature, since invoke forwards the fields
     * positionally.
     */
    public RenvoriaFeatureCardLambda(g_2 modifier, int count, Integer badge, String title, String subtitle, String text, Boolean selected, String tag, boolean toggleable, bj.l_2 onSelected, o1_2 state, a_2 onToggle, int changed, int changed1, int changed2) {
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
        return RenvoriaFeatureCardKt.RenvoriaFeatureCard(this.$modifier, this.$count, this.$badge, this.$title, this.$subtitle, this.$text, this.$selected, this.$tag, this.$toggleable, this.$onSelected, this.$state, this.$onToggle, this.$$changed, this.$$changed1, this.$$changed2, (c1.m_2) composer, (Integer) changed);
    }
}
