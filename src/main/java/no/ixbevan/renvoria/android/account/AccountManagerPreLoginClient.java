/*
 * Single-method callback that takes a legacy token, the current user model and a function
 * returning Unit.
 */
package no.ixbevan.renvoria.android.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import no.ixbevan.renvoria.android.restapi.models.UserDataModel;

public interface AccountManagerPreLoginClient {

    void onPreLogin(String legacyToken, UserDataModel currentUser, Function0<Unit> disclaimer);

}
