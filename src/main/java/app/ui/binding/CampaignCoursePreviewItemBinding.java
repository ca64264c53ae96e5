/*
 * Wraps one inflated course preview item, finding its upsell card, image, unsubscribe group,
 * gradient view and overlay once and keeping them in final fields. inflate builds the view tree
 * from the layout resource and passes the root to bind. bind checks each required child in a fixed
 * order and either returns a fully filled holder or throws an exception that names the first
 * missing ID. The overlay child is wrapped in its own UnsubscribedBinding2, so callers reach its
 * views through overlayBinding rather than through a raw View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.cards.ContentUpsellFloatingCard;

public final class CampaignCoursePreviewItemBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout's top
     * element must be one, or a ClassCastException follows.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ContentUpsellFloatingCard contentUpsellCard;

    @NonNull
    public final ImageView image;

    @NonNull
    public final UnsubscribedBinding2 overlayBinding;

    @NonNull
    public final Group unsubscribeContainer;

    @NonNull
    public final View unsubscribedGradientBackground;

    private CampaignCoursePreviewItemBinding(@NonNull ConstraintLayout root,
                                             @NonNull ContentUpsellFloatingCard contentUpsellCard,
                                             @NonNull ImageView image,
                                             @NonNull Group unsubscribeContainer,
                                             @NonNull View unsubscribedGradientBackground,
                                             @NonNull UnsubscribedBinding2 overlayBinding) {
        this.root = root;
        this.contentUpsellCard = contentUpsellCard;
        this.image = image;
        this.unsubscribeContainer = unsubscribeContainer;
        this.unsubscribedGradientBackground = unsubscribedGradientBackground;
        this.overlayBinding = overlayBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CampaignCoursePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CampaignCoursePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view; the explicit addView below does the attaching, so bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_campaign_course_preview_item_document, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CampaignCoursePreviewItemBinding bind(@NonNull View rootView) {
        int id;
        // Any lookup that returns null falls out of this block, and id still holds the last ID
        // tried, so the exception names the first missing view.
        missingId:
        {
            id = R.id.contentUpsellFloatingCard;
            ContentUpsellFloatingCard contentUpsellCard = ViewBindings.findChildViewById(rootView, id);
            if (contentUpsellCard != null) {
                id = R.id.image;
                ImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.unsubscribeContainer;
                    Group unsubscribeContainer = ViewBindings.findChildViewById(rootView, id);
                    if (unsubscribeContainer != null) {
                        id = R.id.unsubscribedGradientBackground;
                        View unsubscribedGradientBackground = ViewBindings.findChildViewById(rootView, id);
                        if (unsubscribedGradientBackground != null) {
                            id = R.id.unsubscribedOverlay;
                            View overlayBinding = ViewBindings.findChildViewById(rootView, id);
                            if (overlayBinding != null) {
                                // The overlay is turned into a nested binding only after every
                                // other required view has been found.
                                UnsubscribedBinding2 overlayBinding2 = UnsubscribedBinding2.bind(overlayBinding);
                                return new CampaignCoursePreviewItemBinding((ConstraintLayout) rootView, contentUpsellCard,
                                        image, unsubscribeContainer, unsubscribedGradientBackground, overlayBinding2);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the card and the image are found but the group is not, id equals
        // R.id.unsubscribeContainer here, and the message ends with that resource's
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
