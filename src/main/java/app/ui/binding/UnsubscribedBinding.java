/*
 * Binds an already inflated unsubscribed notice: a title, a description, an icon and two
 * background views under a ConstraintLayout root. bind looks up the children in order and either
 * returns an instance or throws, naming the first missing id. The root itself fills
 * unsubscribedRoot, so only five ids are actually looked up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class UnsubscribedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RenvoriaTextView unsubscribedDescription;

    @NonNull
    public final View unsubscribedGradientBackground;

    @NonNull
    public final ImageView unsubscribedIcon;

    /**
     * The same object as the private root returned by getRoot, so both refer to one
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout unsubscribedRoot;

    @NonNull
    public final RenvoriaTextView unsubscribedTitle;

    /**
     * Typed as plain View, so any view class under this id is accepted.
     */
    @NonNull
    public final View whiteBackground;

    private UnsubscribedBinding(@NonNull ConstraintLayout rootView,
            @NonNull RenvoriaTextView unsubscribedDescription,
            @NonNull View unsubscribedGradientBackground, @NonNull ImageView unsubscribedIcon,
            @NonNull ConstraintLayout unsubscribedRoot, @NonNull RenvoriaTextView unsubscribedTitle,
            @NonNull View whiteBackground) {
        this.rootView = rootView;
        this.unsubscribedDescription = unsubscribedDescription;
        this.unsubscribedGradientBackground = unsubscribedGradientBackground;
        this.unsubscribedIcon = unsubscribedIcon;
        this.unsubscribedRoot = unsubscribedRoot;
        this.unsubscribedTitle = unsubscribedTitle;
        this.whiteBackground = whiteBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only bind is offered, so rootView must already be an inflated tree.
     */
    @NonNull
    public static UnsubscribedBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one is named in the exception.
        int id;
        // A failed lookup breaks to the shared throw, and no later id is tried.
        missingId: {
            id = R.id.unsubscribedDescription;
            RenvoriaTextView unsubscribedDescription = ViewBindings.findChildViewById(rootView, id);
            if (unsubscribedDescription == null) {
                break missingId;
            }

            id = R.id.unsubscribedGradientBackground;
            View unsubscribedGradientBackground = ViewBindings.findChildViewById(rootView, id);
            if (unsubscribedGradientBackground == null) {
                break missingId;
            }

            id = R.id.unsubscribedIcon;
            ImageView unsubscribedIcon = ViewBindings.findChildViewById(rootView, id);
            if (unsubscribedIcon == null) {
                break missingId;
            }

            // This is cast, not looked up, and happens after three lookups have passed. A root
            // that is not a ConstraintLayout throws ClassCastException here, and the title and
            // white background are then never checked.
            ConstraintLayout unsubscribedRoot = (ConstraintLayout) rootView;

            id = R.id.unsubscribedTitle;
            RenvoriaTextView unsubscribedTitle = ViewBindings.findChildViewById(rootView, id);
            if (unsubscribedTitle == null) {
                break missingId;
            }

            id = R.id.whiteBackground;
            View whiteBackground = ViewBindings.findChildViewById(rootView, id);
            if (whiteBackground == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The root was already cast above, so
            // this cast cannot fail.
            return new UnsubscribedBinding((ConstraintLayout) rootView, unsubscribedDescription,
                    unsubscribedGradientBackground, unsubscribedIcon, unsubscribedRoot,
                    unsubscribedTitle, whiteBackground);
        }
        // For example, if the title is missing, the name ends in id/unsubscribedTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
