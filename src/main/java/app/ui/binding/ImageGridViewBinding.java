/*
 * Binds the four-image grid layout: a ConstraintLayout root with top-left, top-right, bottom-left
 * and bottom-right ImageViews. inflate builds the layout from its resource and hands the new root
 * to bind. bind resolves the four children and stores them with the root; the binding holds only
 * these references and no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class ImageGridViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageBottomLeft;
    public final ImageView imageBottomRight;
    public final ImageView imageTopLeft;
    public final ImageView imageTopRight;

    private ImageGridViewBinding(
        ConstraintLayout rootView, 
        ImageView imageBottomLeft,
        ImageView imageBottomRight,
        ImageView imageTopLeft,
        ImageView imageTopRight
    ) {
        this.rootView = rootView;
        this.imageBottomLeft = imageBottomLeft;
        this.imageBottomRight = imageBottomRight;
        this.imageTopLeft = imageTopLeft;
        this.imageTopRight = imageTopRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false lets the inflater use parent only to build layout params.
     * The view is added afterwards only when attachToParent is true, so parent must then be
     * non-null or addView throws NullPointerException.
     */
    public static ImageGridViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_image_grid_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageGridViewBinding bind(View rootView) {
        int id;
        
        // Children are looked up bottom-left, bottom-right, top-left, top-right; when several are
        // missing, only the first in this order is reported.
        missingId: {
            id = R.id.imageBottomLeft;
            ImageView imageBottomLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageBottomLeft == null) {
                break missingId;
            } else {
                id = R.id.imageBottomRight;
                ImageView imageBottomRight = ViewBindings.findChildViewById(rootView, id);
                if (imageBottomRight == null) {
                    break missingId;
                } else {
                    id = R.id.imageTopLeft;
                    ImageView imageTopLeft = ViewBindings.findChildViewById(rootView, id);
                    if (imageTopLeft == null) {
                        break missingId;
                    } else {
                        id = R.id.imageTopRight;
                        ImageView imageTopRight = ViewBindings.findChildViewById(rootView, id);
                        if (imageTopRight == null) {
                            break missingId;
                        } else {
                            // The constructor takes bottom-left, bottom-right, top-left, top-right
                            // in that order; all four are ImageView, so swapped arguments would
                            // still compile and bind the wrong corner.
                            return new ImageGridViewBinding((ConstraintLayout) rootView, imageBottomLeft, imageBottomRight, imageTopLeft, imageTopRight);
                        }
                    }
                }
            }
        }
        
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
