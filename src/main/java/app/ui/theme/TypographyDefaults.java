package app.ui.theme;

import a1.h2_2;

import c3.w_2;

import fonts.FontResources;

import p2.g0_2;

import u2.a0_2;
import u2.j_2;
import u2.k_2;
import u2.l_2;
import u2.p;

public abstract class TypographyDefaults {

    private static final k_2 fontFamily;

    private static final h2_2 typography;

    static {
        // Two font entries share one family. The 12 is the default-argument mask that leaves the
        // third and fourth arguments at their defaults.
        k_2 bodyFontFamily = l_2.a(new j_2[]{p.b(FontResources.primaryFont, a0_2.b.e(), 0, 0, 12, null), p.b(FontResources.secondaryFont, a0_2.b.b(), 0, 0, 12, null)});
        fontFamily = bodyFontFamily;

        // Seven styles are passed in order to h1 through bodyLarge, with sizes 48, 32, 22, 16, 16,
        // 14 and 12. Each one sets only the size, weight, family and the fourth parameter. Mask
        // 16777049 leaves every other field at its default.
        h2_2 defaultTypography = createTypography(
                new g0_2(
                        0L,
                        w_2.e(48),
                        a0_2.b.b(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        w_2.e(0),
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
                new g0_2(
                        0L,
                        w_2.e(32),
                        a0_2.b.b(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        w_2.e(0),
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
                new g0_2(
                        0L,
                        w_2.e(22),
                        a0_2.b.e(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        w_2.e(0),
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
                new g0_2(
                        0L,
                        w_2.e(16),
                        a0_2.b.b(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        w_2.e(0),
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
                new g0_2(
                        0L,
                        w_2.e(16),
                        a0_2.b.e(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        w_2.e(0),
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
                new g0_2(
                        0L,
                        w_2.e(14),
                        a0_2.b.e(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        w_2.e(0),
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
                new g0_2(
                        0L,
                        w_2.e(12),
                        a0_2.b.e(),
                        null,
                        null,
                        bodyFontFamily,
                        null,
                        w_2.e(0),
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

        typography = defaultTypography;
    }

    public static final h2_2 getTypography() {
        return typography;
    }

    public static final h2_2 createTypography(
            g0_2 h1,
            g0_2 h2,
            g0_2 h3,
            g0_2 h4,
            g0_2 h5,
            g0_2 h6,
            g0_2 bodyLarge
    ) {
        // Mask 16383 defaults all fourteen slots, which gives the baseline styles.
        h2_2 defaults = new h2_2(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16383, null);
        // Mask 8569 marks which slots are left at default. Only the seven slots given here are
        // overridden.
        return new h2_2(null, defaults.e().I(h1), defaults.f().I(h2), null, null, null, null, defaults.g().I(h3), null, defaults.a().I(h4), defaults.b().I(h5), defaults.c().I(h6), defaults.d().I(bodyLarge), null, 8569, null);
    }
}
