package app.ui.components;

import bj.p;

import k1.c_2;

/**
 * Holds shared composable lambdas for the bottom sheet wrapper.
 */
public final class BottomSheetComposables {

    public static final BottomSheetComposables INSTANCE = new BottomSheetComposables();

    /**
     * Key 221537187 must match the key used inside Lambda1Content.
     */
    public static p lambda1 = c_2.c(221537187, false, Lambda1Content.INSTANCE);

    public final p getLambda1() {
        return lambda1;
    }
}
