/*
 * Binds the four views of the custom_snack_bar_live_game layout to typed fields. inflate inflates
 * the layout detached, adds it to parent on request, and then calls bind. bind checks each id in
 * order and throws on the first one missing. Every lookup here is required, so a built instance
 * never holds a null view field.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Instances come only from bind, through the private constructor, and all fields are final.
 */
public final class CustomSnackBarLiveGameBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView snackBarArrow;
    /**
     * The field is named snackBarMessage, but bind looks it up under the id snackBarBody.
     */
    public final RenvoriaTextView snackBarMessage;
    public final ImageView snackBarImage;
    public final RenvoriaTextView snackBarTitle;

    private CustomSnackBarLiveGameBinding(ConstraintLayout rootView, ImageView snackBarArrow, RenvoriaTextView snackBarMessage, ImageView snackBarImage, RenvoriaTextView snackBarTitle) {
        this.rootView = rootView;
        this.snackBarArrow = snackBarArrow;
        this.snackBarMessage = snackBarMessage;
        this.snackBarImage = snackBarImage;
        this.snackBarTitle = snackBarTitle;
    }

    /**
     * A missing view ends the bind with a NullPointerException naming id, the id of the failed
     * lookup. The root must be a ConstraintLayout, or the cast throws ClassCastException once all
     * four lookups succeed.
     */
    public static CustomSnackBarLiveGameBinding bind(View view) {
        int id = R.id.snackBarArrow;
        ImageView snackBarArrow = (ImageView) ViewBindings.findChildViewById(view, id);
        if (snackBarArrow != null) {
            // The id differs from the field name, so the exception message on a miss names
            // snackBarBody.
            id = R.id.snackBarBody;
            RenvoriaTextView snackBarMessage = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
            if (snackBarMessage != null) {
                id = R.id.snackBarImage;
                ImageView snackBarImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (snackBarImage != null) {
                    id = R.id.snackBarTitle;
                    RenvoriaTextView snackBarTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                    if (snackBarTitle != null) {
                        return new CustomSnackBarLiveGameBinding((ConstraintLayout) view, snackBarArrow, snackBarMessage, snackBarImage, snackBarTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The only inflate overload. When attachToParent is true, parent must be non-null, and the view is added
     * before bind runs.
     */
    public static CustomSnackBarLiveGameBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so root is the inflated layout itself, not parent, and that is
        // what bind searches.
        View root = layoutInflater.inflate(R.layout.custom_snack_bar_live_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
