// Stands for Snap Login Kit's SnapLogin (com.snapchat.kit.sdk), which is not served: the entry to the login state,
// the token and the user data. Nobody is signed in: a login attempt ends failed, and user data is never given.
package com.snapchat.kit.sdk;

import android.content.Context;

import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.core.networking.AuthTokenManager;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import java.util.Map;

public final class SnapLogin {
    private static final LoginStateController loginStateController = new LoginStateController();
    private static final AuthTokenManager authTokenManager = new AuthTokenManager(loginStateController);

    private SnapLogin() {
    }

    public static AuthTokenManager getAuthTokenManager(Context context) {
        return authTokenManager;
    }

    public static LoginStateController getLoginStateController(Context context) {
        return loginStateController;
    }

    public static boolean isUserLoggedIn(Context context) {
        return false;
    }

    /** Nobody is signed in, so the fetch fails as unauthorised (HTTP 401). */
    public static void fetchUserData(Context context, String query, Map<String, Object> variables,
            FetchUserDataCallback callback) {
        callback.onFailure(false, 401);
    }
}
