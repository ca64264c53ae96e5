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
 * References to the four views of custom_snack_bar_live_game. All four are required, so none of
 * the public fields is ever null.
 */
public final class CustomSnackBarLiveGameBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView snackBarArrow;
    public final RenvoriaTextView snackBarMessage;
    public final ImageView snackBarImage;
    public final RenvoriaTextView snackBarTitle;

    private CustomSnackBarLiveGameBinding(ConstraintLayout constraintLayout, ImageView imageView, RenvoriaTextView renvoriaTextView, ImageView imageView2, RenvoriaTextView renvoriaTextView2) {
        this.rootView = constraintLayout;
        this.snackBarArrow = imageView;
        this.snackBarMessage = renvoriaTextView;
        this.snackBarImage = imageView2;
        this.snackBarTitle = renvoriaTextView2;
    }

    /**
     * A missing view ends the bind with a NullPointerException naming i, the id of the failed
     * lookup. The root must be a ConstraintLayout, or the cast throws ClassCastException once all
     * four lookups succeed.
     */
    public static CustomSnackBarLiveGameBinding bind(View view) {
        int i = R.id.snackBarArrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.snackBarBody;
            RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
            if (renvoriaTextView != null) {
                i = R.id.snackBarImage;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = R.id.snackBarTitle;
                    RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                    if (renvoriaTextView2 != null) {
                        return new CustomSnackBarLiveGameBinding((ConstraintLayout) view, imageView, renvoriaTextView, imageView2, renvoriaTextView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The only inflate overload. When z is true, viewGroup must be non-null, and the view is added
     * before bind runs.
     */
    public static CustomSnackBarLiveGameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.custom_snack_bar_live_game, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
