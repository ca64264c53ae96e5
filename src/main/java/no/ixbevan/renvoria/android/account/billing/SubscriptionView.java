/*
 * Declares the callbacks a subscription screen implements: access to its BaseActivity, finishing,
 * switching the offer area between cleared, loading and error states, web upgrade prompts, and
 * showing subscription details, offers and result messages. It also covers opening an external URL
 * and showing refund text.
 */
package no.ixbevan.renvoria.android.account.billing;

import no.ixbevan.renvoria.android.account.AccountActivity;
import no.ixbevan.renvoria.android.account.Feature;
import no.ixbevan.renvoria.android.common.BaseActivity;

public interface SubscriptionView {
    BaseActivity getActivity();

    void finish();

    void clearOfferContainerView();

    void showOfferLoadingView();

    void showOfferLoadingErrorView();

    void showUpgradeOnWebView();

    void showUpgradeOnWebVerifyView();

    void showSubscriptionUI(boolean isSubscribe, Feature feature);

    void showSubscriptionDetailsView(String packageName, String subscriptionName, String company, boolean hasFreeTrial, boolean isSubscribe);

    void showCongratsMessage(String name, AccountActivity.PostFlowAction postFlowAction, String email);

    void showProductOwnedMessage(String productId);

    /**
     * Called once per offer to add that offer's view.
     */
    void addSubscriptionOfferView(SubscriptionOfferDetails offer);

    void openExternalUrl(String url);

    void showRefundText(String completion);
}
