/*
 * Holds typed references to the ten required child views of the regular content card, so callers
 * read fields instead of searching by id. inflate adds the layout's views into the caller's parent
 * and then passes that same parent to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when every child is found. When a child is missing, bind throws a
 * NullPointerException that names its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ContentCardRegularBinding implements ViewBinding {
    /**
     * This is the view that bind received. After inflate it is the caller's parent, not a view
     * created from the layout, so getRoot returns that parent.
     */
    private final View rootView;

    public final ImageView authorBadgeImage;
    public final RenvoriaTextView authorText;
    public final LinearLayout authorWrapper;
    public final RenvoriaTextView contentInfoText;
    public final FrameLayout footerContainer;
    public final RenvoriaTextView headerBadgeText;
    public final ImageView thumbnailImage;
    public final RenvoriaTextView titleText;
    public final ImageView typeIconImage;
    public final RenvoriaTextView typeText;

    /**
     * Only bind calls this constructor, and only after all ten lookups returned non-null, so none
     * of the fields is null in a constructed binding.
     */
    private ContentCardRegularBinding(View rootView, ImageView authorBadgeImage, RenvoriaTextView authorText,
            LinearLayout authorWrapper, RenvoriaTextView contentInfoText, FrameLayout footerContainer,
            RenvoriaTextView headerBadgeText, ImageView thumbnailImage, RenvoriaTextView titleText,
            ImageView typeIconImage, RenvoriaTextView typeText) {
        this.rootView = rootView;
        this.authorBadgeImage = authorBadgeImage;
        this.authorText = authorText;
        this.authorWrapper = authorWrapper;
        this.contentInfoText = contentInfoText;
        this.footerContainer = footerContainer;
        this.headerBadgeText = headerBadgeText;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.typeIconImage = typeIconImage;
        this.typeText = typeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentCardRegularBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent. The children therefore live under parent, which is why bind searches from parent
        // and the inflater's return value is ignored.
        inflater.inflate(R.layout.layout_content_card_regular, parent);
        return bind(parent);
    }

    @NonNull
    public static ContentCardRegularBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // When a lookup fails, the break leaves this block while id still holds the failed id. For
        // example, if title_text_view is absent, the seven lookups before it succeed, id stays at
        // R.id.title_text_view, and the exception names that resource.
        missingId: {
            id = R.id.author_badge_image_view;
            ImageView authorBadgeImage = ViewBindings.findChildViewById(rootView, id);
            if (authorBadgeImage == null) {
                break missingId;
            }

            id = R.id.author_text_view;
            RenvoriaTextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.author_wrapper;
            LinearLayout authorWrapper = ViewBindings.findChildViewById(rootView, id);
            if (authorWrapper == null) {
                break missingId;
            }

            id = R.id.content_info_text_view;
            RenvoriaTextView contentInfoText = ViewBindings.findChildViewById(rootView, id);
            if (contentInfoText == null) {
                break missingId;
            }

            id = R.id.footer_container;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.header_badge_text_view;
            RenvoriaTextView headerBadgeText = ViewBindings.findChildViewById(rootView, id);
            if (headerBadgeText == null) {
                break missingId;
            }

            id = R.id.thumbnail_image_view;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            RenvoriaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.type_icon_image_view;
            ImageView typeIconImage = ViewBindings.findChildViewById(rootView, id);
            if (typeIconImage == null) {
                break missingId;
            }

            id = R.id.type_text_view;
            RenvoriaTextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order. Adding a view means adding a
            // lookup above and a parameter in the matching position.
            return new ContentCardRegularBinding(rootView, authorBadgeImage, authorText, authorWrapper,
                    contentInfoText, footerContainer, headerBadgeText, thumbnailImage, titleText, typeIconImage,
                    typeText);
        }
        // Only a break reaches this line. getResourceName turns the first missing id, in lookup
        // order, into its full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
