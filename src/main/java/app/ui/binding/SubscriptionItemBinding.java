/*
 * Binds content_subscription_item, a LinearLayout root holding title, subtitle, price and
 * price-subtitle texts and a view with id subscriptionRadioButton. inflate builds the tree,
 * attaches it if asked, and passes it to bind. bind resolves the five children by id in order and
 * constructs the instance once all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SubscriptionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RenvoriaTextView subtitle;

    @NonNull
    public final RenvoriaTextView title;

    @NonNull
    public final RenvoriaTextView price;

    @NonNull
    public final RenvoriaTextView priceSubtitle;

    /**
     * Typed as plain View, so any view with this id is accepted, and callers needing a specific
     * widget type must cast it themselves.
     */
    @NonNull
    public final View radioButton;

    private SubscriptionItemBinding(@NonNull LinearLayout rootView,
            @NonNull RenvoriaTextView subtitle, @NonNull RenvoriaTextView title,
            @NonNull RenvoriaTextView price, @NonNull RenvoriaTextView priceSubtitle,
            @NonNull View radioButton) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.title = title;
        this.price = price;
        this.priceSubtitle = priceSubtitle;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so the new root is returned; the parent only provides
        // layout params.
        View root = inflater.inflate(R.layout.content_subscription_item, parent, false);
        // A null parent with attachToParent true throws in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionItemBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below.
        int id;
        // The subtitle is checked before the title. If both are missing, the message names
        // subscriptionItemSubtitle, because lookups stop at the first miss.
        missingId: {
            id = R.id.subscriptionItemSubtitle;
            RenvoriaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.subscriptionItemTitle;
            RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subscriptionPrice;
            RenvoriaTextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.subscriptionPriceSubtitle;
            RenvoriaTextView priceSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (priceSubtitle == null) {
                break missingId;
            }

            id = R.id.subscriptionRadioButton;
            // Because the declared type is View, any view with this id matches, so this lookup
            // cannot raise a ClassCastException.
            View radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new SubscriptionItemBinding((LinearLayout) rootView, subtitle, title, price,
                    priceSubtitle, radioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
