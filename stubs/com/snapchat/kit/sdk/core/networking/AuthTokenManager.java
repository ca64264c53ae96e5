// Stands for Snap Kit's AuthTokenManager (com.snapchat.kit.sdk.core.networking), which is not served: starts the
// login and holds the token. There is no login to go to, so a started login ends failed at once, and there is
// never a token to clear.
package com.snapchat.kit.sdk.core.networking;

import com.snapchat.kit.sdk.core.controller.LoginStateController;

public class AuthTokenManager {
    private final LoginStateController loginStateController;

    public AuthTokenManager(LoginStateController loginStateController) {
        this.loginStateController = loginStateController;
    }

    public void startTokenGrant() {
        loginStateController.onLoginFailed();
    }

    public void clearToken() {
    }
}
