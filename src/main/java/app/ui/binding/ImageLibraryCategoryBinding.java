/*
 * Binds one image-library category card: an icon, an aspect-ratio image, an overlay and a title
 * inside a CardView root. inflate loads R.layout.image_library_category and passes it to bind,
 * which finds the four children in order and throws on the first one that is missing. The root
 * CardView fills both rootView and the public field imageView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * The constructor is private, so every instance comes from bind with no null fields.
 */
public final class ImageLibraryCategoryBinding implements ViewBinding {
    public final ImageView categoryIcon;
    /**
     * Fed from the view with ID categoryImageView.
     */
    public final AspectRatioImageView categoryImage;
    public final View categoryOverlay;
    public final RenvoriaTextView categoryTitle;
    /**
     * Despite its name, this holds the root CardView, the same instance as rootView; the actual
     * image is categoryImage.
     */
    public final CardView imageView;
    private final CardView rootView;

    private ImageLibraryCategoryBinding(CardView cardView, ImageView imageView, AspectRatioImageView aspectRatioImageView, View view, RenvoriaTextView renvoriaTextView, CardView cardView2) {
        this.rootView = cardView;
        this.categoryIcon = imageView;
        this.categoryImage = aspectRatioImageView;
        this.categoryOverlay = view;
        this.categoryTitle = renvoriaTextView;
        this.imageView = cardView2;
    }

    /**
     * Lookups run categoryIcon, categoryImageView, categoryOverlay, categoryTitle.
     */
    public static ImageLibraryCategoryBinding bind(View view) {
        int id = R.id.categoryIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.categoryImageView;
            AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) ViewBindings.findChildViewById(view, id);
            if (aspectRatioImageView != null) {
                id = R.id.categoryOverlay;
                View root = ViewBindings.findChildViewById(view, id);
                if (root != null) {
                    id = R.id.categoryTitle;
                    RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                    if (renvoriaTextView != null) {
                        // The root is cast only after all four children are found, so a root of
                        // the wrong type throws ClassCastException at this point.
                        CardView cardView = (CardView) view;
                        return new ImageLibraryCategoryBinding(cardView, imageView, aspectRatioImageView, root, renvoriaTextView, cardView);
                    }
                }
            }
        }
        // id holds the last ID that was tried, the one whose lookup returned null.
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(id)).toString());
    }

    /**
     * root must be non-null when attachToRoot is true; the card is inflated unattached, then
     * added, so bind receives the card itself.
     */
    public static ImageLibraryCategoryBinding inflate(LayoutInflater parent, ViewGroup root, boolean attachToRoot) {
        View view = parent.inflate(R.layout.image_library_category, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return ImageLibraryCategoryBinding.bind(view);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
