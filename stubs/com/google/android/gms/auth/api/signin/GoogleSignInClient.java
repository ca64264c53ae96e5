// Stands for Google Sign-In (play-services-auth), which is not served (play-services-base has GoogleSignInAccount and
// GoogleSignInOptions): a plain stand-in. Nobody is signed in; a sign-in attempt ends cancelled.
// The sign-in intent opens SignInCancelledActivity, which ends at once with RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInCancelledActivity.class);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
