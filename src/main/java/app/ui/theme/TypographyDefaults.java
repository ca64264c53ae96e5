/*
 * Builds one Material Typography at class load from a two-font FontFamily and seven TextStyles,
 * then serves that single instance through getTypography. The static block creates the family
 * first and passes it into every style. createTypography then places the styles into specific
 * Typography slots on top of Material's stock styles. Each TextStyle uses Kotlin's synthetic
 * default-argument constructor, so only the positions cleared in its mask take the values passed
 * and the rest fall back to TextStyle defaults.
 */
package app.ui.theme;

import androidx.compose.material.Typography;

import androidx.compose.ui.unit.TextUnitKt;

import fonts.FontResources;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import u2.p;

public abstract class TypographyDefaults {

    /**
     * Same FontFamily that is passed into each style below.
     */
    private static final FontFamily fontFamily;

    /**
     * Single shared instance, built once in the static block.
     */
    private static final Typography typography;

    static {
        // The family pairs FontResources.primaryFont with FontWeight.b.e() and secondaryFont with
        // FontWeight.b.b(); the styles below use exactly these two weights.
        FontFamily bodyFontFamily = FontFamilyKt.a(new Font[]{p.b(FontResources.primaryFont, FontWeight.b.e(), 0, 0, 12, null), p.b(FontResources.secondaryFont, FontWeight.b.b(), 0, 0, 12, null)});
        fontFamily = bodyFontFamily;

        // In each TextStyle, 16777049 is the default mask: all 24 parameter bits set gives
        // 16777215, and 16777215 − 16777049 = 166 = 2 + 4 + 32 + 128, which clears bits 1, 2, 5
        // and 7. So only fontSize, fontWeight, fontFamily and letterSpacing take the passed
        // values, and letterSpacing is always built from 0. In order, the sizes are built from 48,
        // 32, 22, 16, 16, 14 and 12; the first, second and fourth styles use FontWeight.b.b() and
        // the rest use FontWeight.b.e().
        Typography defaultTypography = createTypography(
                new TextStyle(
                        0L,
                        TextUnitKt.e(48),
                        FontWeight.b.b(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        TextUnitKt.e(0),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16777049,
                        null
                ),
                new TextStyle(
                        0L,
                        TextUnitKt.e(32),
                        FontWeight.b.b(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        TextUnitKt.e(0),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16777049,
                        null
                ),
                new TextStyle(
                        0L,
                        TextUnitKt.e(22),
                        FontWeight.b.e(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        TextUnitKt.e(0),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16777049,
                        null
                ),
                new TextStyle(
                        0L,
                        TextUnitKt.e(16),
                        FontWeight.b.b(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        TextUnitKt.e(0),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16777049,
                        null
                ),
                new TextStyle(
                        0L,
                        TextUnitKt.e(16),
                        FontWeight.b.e(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        TextUnitKt.e(0),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16777049,
                        null
                ),
                new TextStyle(
                        0L,
                        TextUnitKt.e(14),
                        FontWeight.b.e(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        TextUnitKt.e(0),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16777049,
                        null
                ),
                new TextStyle(
                        0L,
                        TextUnitKt.e(12),
                        FontWeight.b.e(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        TextUnitKt.e(0),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16777049,
                        null
                )
        );

        // Assigned last, after both the family and the styles exist.
        typography = defaultTypography;
    }

    /**
     * Returns the one Typography built at class load; every caller shares it.
     */
    public static final Typography getTypography() {
        return typography;
    }

    /**
     * Public, so other code can build a Typography from its own seven styles. Styles are placed by
     * position, not by name: h1 and h2 fill the h1 and h2 slots, but h3 lands in subtitle1, h4 in
     * body1, h5 in body2, h6 in button and bodyLarge in caption.
     */
    public static final Typography createTypography(
            TextStyle h1,
            TextStyle h2,
            TextStyle h3,
            TextStyle h4,
            TextStyle h5,
            TextStyle h6,
            TextStyle bodyLarge
    ) {
        // Every argument is defaulted here: 16383 is 2^14 − 1, which sets all fourteen parameter
        // bits, so this instance holds only Material's stock styles and serves as the base for the
        // next call.
        Typography defaults = new Typography(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16383, null);
        // Mask 8569 = 8192 + 256 + 64 + 32 + 16 + 8 + 1 defaults parameters 0, 3, 4, 5, 6, 8 and
        // 13 (default font family, h3, h4, h5, h6, subtitle2 and overline). Each of the other
        // seven slots takes a stock style read from the base instance, with the matching argument
        // passed to I.
        return new Typography(null, defaults.e().I(h1), defaults.f().I(h2), null, null, null, null, defaults.g().I(h3), null, defaults.a().I(h4), defaults.b().I(h5), defaults.c().I(h6), defaults.d().I(bodyLarge), null, 8569, null);
    }
}
