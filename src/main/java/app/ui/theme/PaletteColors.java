/*
 * Defines a fixed palette of thirty-four colour fields, computed once at class load, and exposes
 * twenty-one of them through static getters that return the stored value without further work.
 * Compose's Color is an inline value class, so Java sees each colour as a packed long, which is
 * why the fields and getters are typed long.
 */
package app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class PaletteColors {
    /**
     * Each value is a 32-bit ARGB literal converted through ColorKt.Color. Several entries repeat the
     * same colour, for example 08, 13 and 22, and 11 and 15.
     */
    private static final long paletteColor01 = ColorKt.Color(4286991551L);
    private static final long paletteColor02 = ColorKt.Color(4282783631L);
    private static final long paletteColor03 = ColorKt.Color(4280616811L);
    private static final long paletteColor04 = ColorKt.Color(4279462094L);
    private static final long paletteColor05 = ColorKt.Color(4278729871L);
    private static final long paletteColor06 = ColorKt.Color(4278354562L);
    private static final long paletteColor07 = ColorKt.Color(4281545523L);
    private static final long paletteColor08 = ColorKt.Color(4294111986L);
    /**
     * Same literal as paletteColor24; they are separate fields, so editing one leaves the other
     * unchanged.
     */
    private static final long paletteColor09 = ColorKt.Color(4285427310L);
    /**
     * Same literal as paletteColor25, which getPaletteColor25 returns; changing this field does
     * not change that getter's result.
     */
    private static final long paletteColor10 = ColorKt.Color(4289901234L);
    /**
     * Written as a long literal because 4294967295 is 2^32 − 1, which is above the largest Java
     * int, 2^31 − 1.
     */
    private static final long paletteColor11 = ColorKt.Color(4294967295L);
    /**
     * Same literal as paletteColor18 and paletteColor20; only this one of the three has a getter.
     */
    private static final long paletteColor12 = ColorKt.Color(4281413937L);
    private static final long paletteColor13 = ColorKt.Color(4294111986L);
    /**
     * Same literal as paletteColor17, which is the one of the pair that has a getter.
     */
    private static final long paletteColor14 = ColorKt.Color(4280361249L);
    private static final long paletteColor15 = ColorKt.Color(4294967295L);
    private static final long paletteColor16 = ColorKt.Color(4278190080L);
    private static final long paletteColor17 = ColorKt.Color(4280361249L);
    private static final long paletteColor18 = ColorKt.Color(4281413937L);
    private static final long paletteColor19 = ColorKt.Color(4284769380L);
    private static final long paletteColor20 = ColorKt.Color(4281413937L);
    private static final long paletteColor21 = ColorKt.Color(4294638330L);
    private static final long paletteColor22 = ColorKt.Color(4294111986L);
    private static final long paletteColor23 = ColorKt.Color(4291611852L);
    private static final long paletteColor24 = ColorKt.Color(4285427310L);
    private static final long paletteColor25 = ColorKt.Color(4289901234L);
    private static final long paletteColor26 = ColorKt.Color(4284923705L);
    private static final long paletteColor27 = ColorKt.Color(4279266051L);
    private static final long paletteColor28 = ColorKt.Color(4280715532L);
    private static final long paletteColor29 = ColorKt.Color(4288140935L);
    private static final long paletteColor30 = ColorKt.Color(4279049751L);
    private static final long paletteColor31 = ColorKt.Color(4294914901L);
    private static final long paletteColor32 = ColorKt.Color(4293008188L);
    private static final long paletteColor33 = ColorKt.Color(4291168553L);
    private static final long paletteColor34 = ColorKt.Color(4293519849L);

    /**
     * Each getter returns the value computed at class load; nothing is recomputed per call.
     */
    public static final long getPaletteColor01() {
        return paletteColor01;
    }

    public static final long getPaletteColor02() {
        return paletteColor02;
    }

    public static final long getPaletteColor03() {
        return paletteColor03;
    }

    public static final long getPaletteColor04() {
        return paletteColor04;
    }

    public static final long getPaletteColor05() {
        return paletteColor05;
    }

    /**
     * No getter exists for paletteColor06, so the getters jump from 05 to 07; each getter returns
     * the field with the same number.
     */
    public static final long getPaletteColor07() {
        return paletteColor07;
    }

    public static final long getPaletteColor08() {
        return paletteColor08;
    }

    public static final long getPaletteColor11() {
        return paletteColor11;
    }

    public static final long getPaletteColor12() {
        return paletteColor12;
    }

    public static final long getPaletteColor15() {
        return paletteColor15;
    }

    /**
     * Returns paletteColor17, not paletteColor14, although both hold the same literal.
     */
    public static final long getPaletteColor17() {
        return paletteColor17;
    }

    public static final long getPaletteColor19() {
        return paletteColor19;
    }

    public static final long getPaletteColor22() {
        return paletteColor22;
    }

    /**
     * Returns paletteColor25, which has the same value as paletteColor10.
     */
    public static final long getPaletteColor25() {
        return paletteColor25;
    }

    public static final long getPaletteColor26() {
        return paletteColor26;
    }

    public static final long getPaletteColor27() {
        return paletteColor27;
    }

    public static final long getPaletteColor28() {
        return paletteColor28;
    }

    public static final long getPaletteColor29() {
        return paletteColor29;
    }

    public static final long getPaletteColor32() {
        return paletteColor32;
    }

    public static final long getPaletteColor33() {
        return paletteColor33;
    }

    /**
     * Last getter; paletteColor30 and paletteColor31 sit between 29 and 32 among the fields but
     * have no getter.
     */
    public static final long getPaletteColor34() {
        return paletteColor34;
    }
}
