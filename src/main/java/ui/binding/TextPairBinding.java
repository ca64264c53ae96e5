package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Holds an icon, a title and a value. All three are required, and the root must be a
 * ConstraintLayout.
 */
public final class TextPairBinding implements ViewBinding {
    public final ImageView icon;
    private final ConstraintLayout rootView;
    public final RenvoriaTextView title;
    public final RenvoriaTextView value;

    private TextPairBinding(ConstraintLayout constraintLayout, ImageView imageView, RenvoriaTextView renvoriaTextView, RenvoriaTextView renvoriaTextView2) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.title = renvoriaTextView;
        this.value = renvoriaTextView2;
    }

    public static TextPairBinding bind(View view) {
        // The icon is checked first, then title, then value. The exception names whichever one is
        // first missing.
        int i = R.id.text_pair_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.text_pair_title;
            RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
            if (renvoriaTextView != null) {
                i = R.id.text_pair_value;
                RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                if (renvoriaTextView2 != null) {
                    // The two RenvoriaTextViews are passed in title-then-value order, which matches
                    // the constructor parameters.
                    return new TextPairBinding((ConstraintLayout) view, imageView, renvoriaTextView, renvoriaTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The view is attached only when z is true, using addView after an unattached inflate. A null
     * parent with a true z throws.
     */
    public static TextPairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.text_pair, viewGroup, false);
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
