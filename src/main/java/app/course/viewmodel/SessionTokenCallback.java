/*
 * Kotlin one-argument function: invoke passes its argument to b_2.a, then returns
 * PurchaseViewModel.handleSessionToken called with null rather than with the argument.
 */
package app.course.viewmodel;

import android.support.v4.media.session.b_2;

import kotlin.jvm.functions.Function1;

public final class SessionTokenCallback implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        b_2.a(obj);
        return PurchaseViewModel.handleSessionToken(null);
    }
}
