/*
 * Singleton holder whose static lambda1 wraps Lambda1Content.INSTANCE through ComposableLambdaKt.c
 * with key 221537187; it is created once at class initialization and returned by getLambda1.
 */
package app.ui.components;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class BottomSheetComposables {

    public static final BottomSheetComposables INSTANCE = new BottomSheetComposables();

    public static Function2 lambda1 = ComposableLambdaKt.c(221537187, false, Lambda1Content.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
