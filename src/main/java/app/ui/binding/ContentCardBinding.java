/*
 * Maps an inflated card layout onto typed fields through one static bind method. bind looks up
 * seven child views by resource id in a fixed order, stops at the first one absent and throws with
 * its resource name. It casts the root to ConstraintLayout and stores it in both the root and
 * contentLayout fields, so those two fields hold the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ContentCardBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so bind requires rootView to be one; getRoot can then be used as
     * a ConstraintLayout without a cast.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView coverImageView;
    @NonNull
    public final RenvoriaButton ctaButton;
    @NonNull
    public final RenvoriaTextView footerTextView;
    @NonNull
    public final RenvoriaTextView headerTextView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RenvoriaTextView progressTextView;
    /**
     * The same reference as root, so a change made through either field affects the one view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RenvoriaTextView titleTextView;

    private ContentCardBinding(
        @NonNull ConstraintLayout root,
        @NonNull ImageView coverImageView,
        @NonNull RenvoriaButton ctaButton,
        @NonNull RenvoriaTextView footerTextView,
        @NonNull RenvoriaTextView headerTextView,
        @NonNull ProgressBar progressBar,
        @NonNull RenvoriaTextView progressTextView,
        @NonNull ConstraintLayout contentLayout,
        @NonNull RenvoriaTextView titleTextView) {
        this.root = root;
        this.coverImageView = coverImageView;
        this.ctaButton = ctaButton;
        this.footerTextView = footerTextView;
        this.headerTextView = headerTextView;
        this.progressBar = progressBar;
        this.progressTextView = progressTextView;
        this.contentLayout = contentLayout;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * This class has no inflate overload, so the layout must be inflated by the caller and the
     * resulting view passed in here.
     */
    @NonNull
    public static ContentCardBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Layout ids are snake_case while fields are camelCase; for example
            // R.id.cover_image_view feeds coverImageView, so search the resources under the id
            // form. Each id is assigned before its lookup so that the final throw can name it.
            id = R.id.cover_image_view;
            ImageView coverImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImageView == null) {
                break missingId;
            }

            id = R.id.cta_button;
            RenvoriaButton ctaButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = R.id.footer_text_view;
            RenvoriaTextView footerTextView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerTextView == null) {
                break missingId;
            }

            id = R.id.header_text_view;
            RenvoriaTextView headerTextView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTextView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_text_view;
            RenvoriaTextView progressTextView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (progressTextView == null) {
                break missingId;
            }

            // The root view itself serves as the content layout
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The root cast above runs before this lookup, so a root that is not a
            // ConstraintLayout fails with ClassCastException there, even if title_text_view is
            // also missing, and never reaches the missing-view message.
            id = R.id.title_text_view;
            RenvoriaTextView titleTextView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root is cast a second time here; it is the same object already held in
            // contentLayout.
            return new ContentCardBinding(
                (ConstraintLayout) rootView,
                coverImageView,
                ctaButton,
                footerTextView,
                headerTextView,
                progressBar,
                progressTextView,
                contentLayout,
                titleTextView);
        }
        // id still holds the last id tried, which is the first missing one. For example, if the
        // first four lookups succeed and the fifth does not, the message names R.id.progress_bar
        // in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
