package app.course.viewmodel;

import android.support.v4.media.session.b_2;

import bj.l_2;

/**
 * Callback that ignores its argument's result and passes null to handleSessionToken.
 */
public final class SessionTokenCallback implements l_2 {

    @Override
    public final Object invoke(Object obj) {
        b_2.a(obj);
        return PurchaseViewModel.handleSessionToken(null);
    }
}
