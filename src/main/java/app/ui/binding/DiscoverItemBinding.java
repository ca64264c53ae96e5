/*
 * Inflates a home discover item whose root is a CardView and binds its eight required children.
 * Besides the image and three text views, these include two constraint guidelines and two overlay
 * views. inflate hands its root to bind, which looks each child up in order and either returns an
 * instance or throws, naming the first missing id. The root is cast to CardView only after every
 * lookup succeeds.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class DiscoverItemBinding implements ViewBinding {
    /**
     * A CardView, not a ViewGroup layout such as the other roots, because the whole item is the
     * card.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RenvoriaTextView bottomEndTextView;

    /**
     * Guidelines are required children like any other view, so removing one from the layout makes
     * bind throw.
     */
    @NonNull
    public final Guideline bottomHorizontalGuideline;

    /**
     * Typed as plain View, so any view class under this id satisfies the lookup.
     */
    @NonNull
    public final View bottomOverlayView;

    @NonNull
    public final RenvoriaTextView bottomStartTextView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View middleOverlayView;

    @NonNull
    public final Guideline topHorizontalGuideline;

    @NonNull
    public final RenvoriaTextView topStartTextView;

    private DiscoverItemBinding(@NonNull CardView rootView,
            @NonNull RenvoriaTextView bottomEndTextView,
            @NonNull Guideline bottomHorizontalGuideline, @NonNull View bottomOverlayView,
            @NonNull RenvoriaTextView bottomStartTextView, @NonNull ImageView image,
            @NonNull View middleOverlayView, @NonNull Guideline topHorizontalGuideline,
            @NonNull RenvoriaTextView topStartTextView) {
        this.rootView = rootView;
        this.bottomEndTextView = bottomEndTextView;
        this.bottomHorizontalGuideline = bottomHorizontalGuideline;
        this.bottomOverlayView = bottomOverlayView;
        this.bottomStartTextView = bottomStartTextView;
        this.image = image;
        this.middleOverlayView = middleOverlayView;
        this.topHorizontalGuideline = topHorizontalGuideline;
        this.topStartTextView = topStartTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout parameters for the card. Because attachToRoot is
        // false, the value returned is the card itself.
        View root = inflater.inflate(R.layout.home_component_discover_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscoverItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one is named in the exception.
        int id;
        // Only a break leaves this block, so the throw after it runs only on a missing view.
        missingId: {
            id = R.id.bottom_end_text_view;
            // findChildViewById is generic, so a view of a different class under this id fails
            // with ClassCastException here instead of returning null.
            RenvoriaTextView bottomEndTextView = ViewBindings.findChildViewById(rootView, id);
            if (bottomEndTextView == null) {
                break missingId;
            }

            id = R.id.bottom_horizontal_guideline;
            Guideline bottomHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomHorizontalGuideline == null) {
                break missingId;
            }

            id = R.id.bottom_overlay_view;
            View bottomOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (bottomOverlayView == null) {
                break missingId;
            }

            id = R.id.bottom_start_text_view;
            RenvoriaTextView bottomStartTextView = ViewBindings.findChildViewById(rootView, id);
            if (bottomStartTextView == null) {
                break missingId;
            }

            // The id is simply image, so the layout must keep exactly that id for the item to
            // bind.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.middle_overlay_view;
            View middleOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (middleOverlayView == null) {
                break missingId;
            }

            id = R.id.top_horizontal_guideline;
            Guideline topHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topHorizontalGuideline == null) {
                break missingId;
            }

            id = R.id.top_start_text_view;
            RenvoriaTextView topStartTextView = ViewBindings.findChildViewById(rootView, id);
            if (topStartTextView == null) {
                break missingId;
            }

            // All eight lookups succeeded to reach this line. A root that is not a CardView throws
            // ClassCastException here.
            return new DiscoverItemBinding((CardView) rootView, bottomEndTextView,
                    bottomHorizontalGuideline, bottomOverlayView, bottomStartTextView, image,
                    middleOverlayView, topHorizontalGuideline, topStartTextView);
        }
        // For example, if the top guideline is the first view missing, the name ends in
        // id/top_horizontal_guideline.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
