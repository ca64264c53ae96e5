/*
 * Wraps a ConstraintLayout row holding an icon, a right-arrow ImageView and a title text view, and
 * exposes each as a final field. bind resolves the three children in a fixed order and either
 * returns a complete binding or throws; there is no inflate helper, so the row must already exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class IconTitleRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final ImageView arrowRight;
    public final RenvoriaTextView title;

    private IconTitleRowBinding(
        ConstraintLayout rootView, 
        ImageView icon,
        ImageView arrowRight,
        RenvoriaTextView title
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.arrowRight = arrowRight;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IconTitleRowBinding bind(View rootView) {
        int id;
        
        // Each failed lookup breaks out of this labelled block, so id still holds the id that
        // failed and the message after the block names it.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            } else {
                id = R.id.ivArrowRight;
                ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
                if (arrowRight == null) {
                    break missingId;
                } else {
                    id = R.id.tvTitle;
                    RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title == null) {
                        break missingId;
                    } else {
                        return new IconTitleRowBinding((ConstraintLayout) rootView, icon, arrowRight, title);
                    }
                }
            }
        }
        
        // getResourceName turns the int id into its package:type/entry form; for example, if icon
        // and ivArrowRight are found but tvTitle is not, the exception names tvTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
