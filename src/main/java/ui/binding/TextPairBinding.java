/*
 * Binds the text_pair layout: an icon and two text views under a ConstraintLayout root. inflate
 * builds R.layout.text_pair and passes it to bind. bind checks the icon, title and value in that
 * order, then builds the binding or throws naming the first missing ID.
 */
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

public final class TextPairBinding implements ViewBinding {
    public final ImageView icon;
    private final ConstraintLayout rootView;
    public final RenvoriaTextView title;
    public final RenvoriaTextView value;

    /**
     * The two RenvoriaTextView parameters share a type, so a swap at the call site would compile
     * but exchange title and value.
     */
    private TextPairBinding(ConstraintLayout rootView, ImageView icon, RenvoriaTextView title, RenvoriaTextView value) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    public static TextPairBinding bind(View view) {
        int id = R.id.text_pair_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        // Lookups stop at the first miss. A missing icon is reported even if the text views are
        // also absent.
        if (icon != null) {
            id = R.id.text_pair_title;
            RenvoriaTextView title = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.text_pair_value;
                RenvoriaTextView value = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                if (value != null) {
                    // The two RenvoriaTextViews are passed in title-then-value order, which matches
                    // the constructor parameters.
                    return new TextPairBinding((ConstraintLayout) view, icon, title, value);
                }
            }
        }
        // For example, with the icon and title found but the value missing, id holds
        // R.id.text_pair_value when the chain falls through.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The view is attached only when attachToParent is true, using addView after an unattached inflate. A null
     * parent with a true attachToParent throws.
     */
    public static TextPairBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive the root's layout params
        // from the parent without adding the view.
        View root = layoutInflater.inflate(R.layout.text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // The covariant return type gives callers the ConstraintLayout root without a cast.
        return this.rootView;
    }
}
