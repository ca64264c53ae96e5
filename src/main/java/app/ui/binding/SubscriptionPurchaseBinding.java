/*
 * Holds a subscription purchase sheet: a close button, a purchase button, a card container, terms
 * and title texts, and a container for subscription options, all under a FrameLayout root. inflate
 * creates the layout, optionally attaches it, and passes the root to bind. bind looks up the six
 * children in a fixed order and throws, naming the first missing ID. Without a parent, the
 * one-argument inflate returns a detached sheet.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SubscriptionPurchaseBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final RenvoriaButton purchaseButton;

    @NonNull
    public final MaterialCardView sheetContainer;

    @NonNull
    public final RenvoriaTextView subscriptionTermsText;

    /**
     * A LinearLayout, so options placed here are stacked in its orientation.
     */
    @NonNull
    public final LinearLayout subscriptionsContainer;

    @NonNull
    public final RenvoriaTextView titleText;

    private SubscriptionPurchaseBinding(@NonNull FrameLayout root,
                                        @NonNull AppCompatImageView closeButton,
                                        @NonNull RenvoriaButton purchaseButton,
                                        @NonNull MaterialCardView sheetContainer,
                                        @NonNull RenvoriaTextView subscriptionTermsText,
                                        @NonNull LinearLayout subscriptionsContainer,
                                        @NonNull RenvoriaTextView titleText) {
        this.root = root;
        this.closeButton = closeButton;
        this.purchaseButton = purchaseButton;
        this.sheetContainer = sheetContainer;
        this.subscriptionTermsText = subscriptionTermsText;
        this.subscriptionsContainer = subscriptionsContainer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SubscriptionPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The root is inflated against parent for layout params but added only below when
        // attachToParent is true; a null parent with true throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_subscription_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionPurchaseBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.purchaseButton;
                RenvoriaButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
                if (purchaseButton != null) {
                    // The container, terms and title views use IDs with a View or TextView suffix
                    // that the field names leave out.
                    id = R.id.sheetContainerView;
                    MaterialCardView sheetContainer = ViewBindings.findChildViewById(rootView, id);
                    if (sheetContainer != null) {
                        id = R.id.subscriptionTermsTextView;
                        RenvoriaTextView subscriptionTermsText = ViewBindings.findChildViewById(rootView, id);
                        if (subscriptionTermsText != null) {
                            id = R.id.subscriptionsContainer;
                            LinearLayout subscriptionsContainer = ViewBindings.findChildViewById(rootView, id);
                            if (subscriptionsContainer != null) {
                                id = R.id.titleTextView;
                                RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    // The root cast to FrameLayout happens only after all six
                                    // children are found.
                                    return new SubscriptionPurchaseBinding((FrameLayout) rootView, closeButton,
                                            purchaseButton, sheetContainer, subscriptionTermsText, subscriptionsContainer,
                                            titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view through subscriptionTermsTextView resolves but
        // subscriptionsContainer does not, id is R.id.subscriptionsContainer and the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
