/*
 * Binds the nine views of layout_channel_card. Unlike a detached inflate, inflate here always
 * attaches the content to a required parent and binds that parent, so the binding's root is a view
 * the caller already owned. bind can also be called directly on any view that contains the nine
 * ids. The lookups run in field order and stop at the first absent id, which the thrown
 * NullPointerException names. The root is kept as a plain View, so no root type is enforced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LayoutChannelCardBinding implements ViewBinding {
    @NonNull
    public final ImageView authorBadgeImageView;
    @NonNull
    public final RenvoriaTextView authorTextView;

    @NonNull
    public final LinearLayout authorWrapper;
    @NonNull
    public final ImageView backgroundImageView;

    @NonNull
    public final View backgroundOverlayView;
    @NonNull
    public final RenvoriaTextView contentInfoTextView;
    @NonNull
    public final ShapeableImageView profileImageView;

    @NonNull
    public final RenvoriaTextView tagTextView;
    @NonNull
    public final RenvoriaTextView titleTextView;
    /**
     * Typed as View, so bind accepts any root and never casts it. When the binding is built
     * through inflate, this is the parent passed in.
     */
    @NonNull
    private final android.view.View rootView;

    private LayoutChannelCardBinding(
        @NonNull android.view.View rootView,
        @NonNull ImageView authorBadgeImageView,
        @NonNull RenvoriaTextView authorTextView,
        @NonNull LinearLayout authorWrapper,
        @NonNull ImageView backgroundImageView,
        @NonNull View backgroundOverlayView,
        @NonNull RenvoriaTextView contentInfoTextView,
        @NonNull ShapeableImageView profileImageView,
        @NonNull RenvoriaTextView tagTextView,
        @NonNull RenvoriaTextView titleTextView
    ) {
        this.rootView = rootView;
        this.authorBadgeImageView = authorBadgeImageView;
        this.authorTextView = authorTextView;
        this.authorWrapper = authorWrapper;
        this.backgroundImageView = backgroundImageView;
        this.backgroundOverlayView = backgroundOverlayView;
        this.contentInfoTextView = contentInfoTextView;
        this.profileImageView = profileImageView;
        this.tagTextView = tagTextView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * There is no attachToParent choice: the content is always attached. Calling inflate twice on
     * one parent therefore adds a second copy of the card's views to it.
     */
    @NonNull
    public static LayoutChannelCardBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent
    ) {
        // @NonNull is not enforced at run time. This check makes a null parent fail at once, with
        // the message "parent", before the inflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is inflated straight into the parent, which then serves as the root.
        inflater.inflate(R.layout.layout_channel_card, parent);
        // bind runs on the parent, so its lookups cover every view inside the parent, not only the
        // ones just inflated.
        return bind(parent);
    }

    @NonNull
    public static LayoutChannelCardBinding bind(@NonNull android.view.View rootView) {
        // The ids are snake_case while the fields are camelCase. Each id is assigned before its
        // lookup, so the failure names the missing one. For example, tag_text_view is named if the
        // seven views before it were all found.
        int id = R.id.author_badge_image_view;
        ImageView authorBadgeImageView_view = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (authorBadgeImageView_view != null) {
            id = R.id.author_text_view;
            RenvoriaTextView authorTextView_view = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (authorTextView_view != null) {
                id = R.id.author_wrapper;
                LinearLayout authorWrapper_view = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (authorWrapper_view != null) {
                    id = R.id.background_image_view;
                    ImageView backgroundImageView_view = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (backgroundImageView_view != null) {
                        id = R.id.background_overlay_view;
                        // Looked up without a cast, so the view under background_overlay_view may
                        // be of any View type.
                        View backgroundOverlayView_view = ViewBindings.findChildViewById(rootView, id);
                        if (backgroundOverlayView_view != null) {
                            id = R.id.content_info_text_view;
                            RenvoriaTextView contentInfoTextView_view = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                            if (contentInfoTextView_view != null) {
                                id = R.id.profile_image_view;
                                // ShapeableImageView is the Material Components class. The view
                                // under profile_image_view must be that class or a subclass, or
                                // the cast throws.
                                ShapeableImageView profileImageView_view = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                if (profileImageView_view != null) {
                                    id = R.id.tag_text_view;
                                    RenvoriaTextView tagTextView_view = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tagTextView_view != null) {
                                        id = R.id.title_text_view;
                                        RenvoriaTextView titleTextView_view = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (titleTextView_view != null) {
                                            // The root is passed exactly as received, without a
                                            // cast, which matches the View-typed root field.
                                            return new LayoutChannelCardBinding(
                                                rootView,
                                                authorBadgeImageView_view,
                                                authorTextView_view,
                                                authorWrapper_view,
                                                backgroundImageView_view,
                                                backgroundOverlayView_view,
                                                contentInfoTextView_view,
                                                profileImageView_view,
                                                tagTextView_view,
                                                titleTextView_view
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last attempted id when any check fails, so the message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
