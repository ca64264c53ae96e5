/*
 * Binds a section title layout whose only required child is a stroked title text view under a
 * LinearLayout root; inflate creates and optionally attaches the tree, and bind performs the
 * single lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class KahootsSectionTitleBinding implements ViewBinding {
    private final LinearLayout root;
    public final RenvoriaStrokeTextView title;

    private KahootsSectionTitleBinding(LinearLayout root, RenvoriaStrokeTextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static KahootsSectionTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; a null parent with attachToParent true fails at
        // addView.
        View view = inflater.inflate(R.layout.kahoots_section_title, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static KahootsSectionTitleBinding bind(View rootView) {
        // With a single lookup there is no labeled block; the null check below throws directly
        // with this resource's name.
        int id = R.id.title;
        RenvoriaStrokeTextView title = (RenvoriaStrokeTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after the title is found, so a missing title is reported before a
        // wrong root type would be.
        return new KahootsSectionTitleBinding((LinearLayout) rootView, title);
    }
}
