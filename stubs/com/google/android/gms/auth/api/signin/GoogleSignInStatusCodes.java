// Stands for Google Sign-In (play-services-auth), which is not served (play-services-base has GoogleSignInAccount and
// GoogleSignInOptions): a plain stand-in. Nobody is signed in; a sign-in attempt ends cancelled.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;
    public static final int SIGN_IN_CURRENTLY_IN_PROGRESS = 12502;

    private GoogleSignInStatusCodes() {
    }
}
