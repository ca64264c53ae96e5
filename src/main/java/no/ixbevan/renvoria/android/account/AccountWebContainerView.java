/*
 * Extends LoadingHost with two web callbacks: one decides whether loading a URI is overridden, and
 * one reports URL changes.
 */
package no.ixbevan.renvoria.android.account;

import android.net.Uri;
import android.view.ViewGroup;

import no.ixbevan.renvoria.android.common.LoadingHost;

public interface AccountWebContainerView extends LoadingHost {
    @Override
    ViewGroup getLoadingView();

    @Override
    boolean isFinishing();

    boolean shouldOverrideUrlLoading(Uri url);

    void onUrlChanged(String url);
}
