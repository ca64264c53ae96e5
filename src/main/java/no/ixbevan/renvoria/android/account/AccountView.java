/*
 * Defines what code driving the account screen can ask its view to do. This covers showing or
 * removing a web view, loading or opening URLs, showing loading, and opening the promotion or
 * subscription screens.
 */
package no.ixbevan.renvoria.android.account;

import no.ixbevan.renvoria.android.common.BaseActivity;

public interface AccountView {
    void initViews(boolean isEditingProfile);

    void removeWebView(boolean resultOK, boolean isUserRegistered);

    void loadURL(String url);

    void openExternalURL(String url);

    void openPromotionActivity();

    void setModeButtonText(String text);

    void resetGoogleSSO();

    void showLoadingView();

    BaseActivity getActivity();

    void openSubscriptionActivity(String from);
}
