/*
 * Binds a ConstraintLayout "see more" panel whose only required child is the OK button. inflate
 * creates the views from the layout resource and passes the root to bind. bind stores the root
 * object in both root and container, so getRoot() and container are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

/**
 * ViewBinding for {@code R.layout.layout_getty_suggestion_see_more}.
 */
public final class GettySuggestionSeeMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RenvoriaButton okButton;

    private GettySuggestionSeeMoreBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container,
            @NonNull RenvoriaButton okButton
    ) {
        this.root = root;
        this.container = container;
        this.okButton = okButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GettySuggestionSeeMoreBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against parent but not attaching gives the view the parent's layout params.
        // The optional addView then attaches it once; that call needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_getty_suggestion_see_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GettySuggestionSeeMoreBinding bind(@NonNull View view) {
        // The cast comes first, so a root of another type fails with ClassCastException before any
        // lookup. The root is taken directly rather than by ID because findChildViewById only
        // searches the view's descendants.
        ConstraintLayout container = (ConstraintLayout) view;
        int id = R.id.okButton;
        RenvoriaButton okButton = ViewBindings.findChildViewById(view, id);
        // If okButton is missing, bind throws before any binding is built, so callers never see a
        // half-filled instance.
        if (okButton == null) throw missingId(view, id);

        return new GettySuggestionSeeMoreBinding(
                container,
                container,
                okButton
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int viewId) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }
}
