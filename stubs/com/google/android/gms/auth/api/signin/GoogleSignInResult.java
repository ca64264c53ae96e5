// Stands for Google Sign-In (play-services-auth), which is not served (play-services-base has GoogleSignInAccount and
// GoogleSignInOptions): a plain stand-in. Nobody is signed in; a sign-in attempt ends cancelled.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
