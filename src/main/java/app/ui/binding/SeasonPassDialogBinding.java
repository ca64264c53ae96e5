/*
 * Binds dialog_layout_season_pass_generic, whose CardView root holds a subscription button,
 * background, close and illustration images, an overlay, a title, a description and two
 * guidelines. Both inflate variants lead to bind, which resolves nine children by id in a fixed
 * order. It constructs the instance only when all of them are present, otherwise it throws a
 * NullPointerException naming the first missing id. The one-argument inflate returns a detached
 * view for the caller to place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SeasonPassDialogBinding implements ViewBinding {
    /**
     * bind casts the root to CardView, so the layout's top element must be one.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RenvoriaButton viewSubscriptionButton;

    /**
     * The guidelines are required children too, so removing either from the layout makes bind
     * throw, even though a Guideline draws nothing.
     */
    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView close;

    @NonNull
    public final RenvoriaCompatImageView illustration;

    @NonNull
    public final BlurView overlay;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final RenvoriaTextView description;

    @NonNull
    public final RenvoriaTextView title;

    private SeasonPassDialogBinding(@NonNull CardView rootView,
            @NonNull RenvoriaButton viewSubscriptionButton, @NonNull Guideline endGuideline,
            @NonNull ImageView background, @NonNull ImageView close,
            @NonNull RenvoriaCompatImageView illustration, @NonNull BlurView overlay,
            @NonNull Guideline startGuideline, @NonNull RenvoriaTextView description,
            @NonNull RenvoriaTextView title) {
        this.rootView = rootView;
        this.viewSubscriptionButton = viewSubscriptionButton;
        this.endGuideline = endGuideline;
        this.background = background;
        this.close = close;
        this.illustration = illustration;
        this.overlay = overlay;
        this.startGuideline = startGuideline;
        this.description = description;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SeasonPassDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no container layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeasonPassDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never done by the inflater, so the call returns the new root rather than
        // the parent; the parent only contributes layout params.
        View root = inflater.inflate(R.layout.dialog_layout_season_pass_generic, parent, false);
        // A true flag with a null parent fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeasonPassDialogBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below.
        int id;
        // id is updated before each search, so after a break it is the id that failed. Lookups
        // stop at the first miss, so only one missing view is ever reported, even when several are
        // absent.
        missingId: {
            id = R.id.btnViewSubscription;
            RenvoriaButton viewSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
            if (viewSubscriptionButton == null) {
                break missingId;
            }

            id = R.id.endGuidelineTitle;
            // Guideline is a View subclass, so findChildViewById returns it like any other child.
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.ivIllustration;
            RenvoriaCompatImageView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = R.id.overlay;
            BlurView overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.startGuidelineTitle;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            RenvoriaTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The CardView cast happens only after all nine lookups succeeded.
            return new SeasonPassDialogBinding((CardView) rootView, viewSubscriptionButton,
                    endGuideline, background, close, illustration, overlay, startGuideline,
                    description, title);
        }
        // Reached only via a break, so id is always assigned; the name is resolved from resources
        // for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
