/*
 * Binds the contents of layout_image_card_view into a container the caller supplies. inflate
 * places the layout's views directly inside that container and binds the container itself. bind
 * then finds an image, an overlay view and a title text by id, throwing if any is absent. getRoot
 * returns the container rather than a view made by the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ImageCardViewBinding implements ViewBinding {
    /**
     * Held as a plain View with no cast, so bind accepts any view type as root.
     */
    private final View rootView;

    public final ImageView imageView;

    public final View overlayView;

    public final RenvoriaTextView titleTextView;

    private ImageCardViewBinding(View rootView, ImageView imageView, View overlayView, RenvoriaTextView titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.overlayView = overlayView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static ImageCardViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.overlay_view;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            RenvoriaTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new ImageCardViewBinding(rootView, imageView, overlayView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageCardViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // The container is required here, unlike the other inflate methods, because the layout is
        // added straight into it.
        if (root == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to root, so root becomes the parent
        // of image_view, overlay_view and title_text_view.
        inflater.inflate(R.layout.layout_image_card_view, root);
        // Binding root rather than the inflated result means lookups run inside the caller's
        // container.
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
