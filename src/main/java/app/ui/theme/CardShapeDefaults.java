/*
 * Keeps one Material Shapes instance, built at class load and shared by every getDefaultShape
 * call; its small, medium and large slots are built from the values 4, 8, and 24, 24, 0, 0.
 */
package app.ui.theme;

import androidx.compose.material.Shapes;

import androidx.compose.ui.unit.Dp;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

public abstract class CardShapeDefaults {
    private static final Shapes defaultShape = new Shapes(RoundedCornerShapeKt.c(Dp.h(4)), RoundedCornerShapeKt.c(Dp.h(8)), RoundedCornerShapeKt.d(Dp.h(24f), Dp.h(24f), Dp.h(0f), Dp.h(0f)));

    public static final Shapes getDefaultShape() {
        return defaultShape;
    }
}
