package app.ui.theme;

import a1.o1_2;

import c3.h_2;

import v0.g_2;

public abstract class CardShapeDefaults {
    /**
     * Three corner sizes are passed in order: uniform 4 and 8, then 24 on the first two corners
     * and 0 on the last two.
     */
    private static final o1_2 defaultShape = new o1_2(g_2.c(h_2.h(4)), g_2.c(h_2.h(8)), g_2.d(h_2.h(24f), h_2.h(24f), h_2.h(0f), h_2.h(0f)));

    public static final o1_2 getDefaultShape() {
        return defaultShape;
    }
}
