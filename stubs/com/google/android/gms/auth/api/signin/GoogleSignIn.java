// Stands for Google Sign-In (play-services-auth), which is not served (play-services-base has GoogleSignInAccount and
// GoogleSignInOptions): a plain stand-in. Nobody is signed in; a sign-in attempt ends cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
