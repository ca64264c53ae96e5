/*
 * Binds the layout_profile_subscription_feature layout: a ConstraintLayout root holding an icon, a
 * logo title view and two text views. inflate builds it and passes its root to bind. bind looks
 * the four children up in order and stores them under field names that differ from their ids. The
 * first absent child stops the lookups and makes bind throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaLogoTitleView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ProfileSubscriptionFeatureBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView upsellIcon;

    public final RenvoriaLogoTitleView planLogo;

    public final RenvoriaTextView descriptionText;

    public final RenvoriaTextView titleText;

    private ProfileSubscriptionFeatureBinding(ConstraintLayout rootView, ImageView upsellIcon,
            RenvoriaLogoTitleView planLogo, RenvoriaTextView descriptionText, RenvoriaTextView titleText) {
        this.rootView = rootView;
        this.upsellIcon = upsellIcon;
        this.planLogo = planLogo;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @NonNull
    public static ProfileSubscriptionFeatureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The icUpsell id is stored as upsellIcon.
            id = R.id.icUpsell;
            ImageView upsellIcon = ViewBindings.findChildViewById(rootView, id);
            if (upsellIcon == null) {
                break missingId;
            }

            id = R.id.planLogo;
            RenvoriaLogoTitleView planLogo = ViewBindings.findChildViewById(rootView, id);
            if (planLogo == null) {
                break missingId;
            }

            // The generic ids text and title map to descriptionText and titleText. A different
            // view with either id under this root would be picked up instead.
            id = R.id.text;
            RenvoriaTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.title;
            RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ProfileSubscriptionFeatureBinding((ConstraintLayout) rootView, upsellIcon, planLogo,
                    descriptionText, titleText);
        }
        // Reached only after a break. The message uses the resource name, so a missing R.id.text
        // reports ".../text", not "descriptionText".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileSubscriptionFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_profile_subscription_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
