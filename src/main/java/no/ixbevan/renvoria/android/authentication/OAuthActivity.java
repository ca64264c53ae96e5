/*
 * Takes the data URI from the launch intent and passes it to OAuthCallbackHandler, then opens the
 * account screen and finishes so this activity is not left behind it.
 */
package no.ixbevan.renvoria.android.authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import auth.OAuthCallbackHandler;

import no.ixbevan.renvoria.android.account.AccountActivity;
import no.ixbevan.renvoria.android.common.BaseActivity;

public final class OAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OAuthCallbackHandler oAuthCallbackHandler = new OAuthCallbackHandler(this);
        Intent intent = getIntent();
        // A missing intent gives a null URI, and that null is still handed to the callback
        // handler.
        Uri uri = intent != null
                ? intent.getData()
                : null;
        oAuthCallbackHandler.handleCallbackUri(uri);
        AccountActivity.startActivity(this);
        finish();
    }
}
