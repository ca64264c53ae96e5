/*
 * Binds a tag view whose root is itself a custom TagView holding a container, a spinner and a text
 * label. bind casts the root and then looks up the three children by ID, throwing at the first
 * that is absent. It stores the root in both root and tagRoot, so getRoot() and tagRoot always
 * refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.search.RenvoriaSpinner;
import no.ixbevan.renvoria.android.search.TagView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SearchTagBinding implements ViewBinding {
    @NonNull
    private final TagView root;

    @NonNull
    public final TagView tagRoot;

    @NonNull
    public final FrameLayout searchTagContainer;

    @NonNull
    public final RenvoriaSpinner searchTagSpinner;

    @NonNull
    public final RenvoriaTextView tagText;

    private SearchTagBinding(
            @NonNull TagView root,
            @NonNull TagView tagRoot,
            @NonNull FrameLayout searchTagContainer,
            @NonNull RenvoriaSpinner searchTagSpinner,
            @NonNull RenvoriaTextView tagText
    ) {
        this.root = root;
        this.tagRoot = tagRoot;
        this.searchTagContainer = searchTagContainer;
        this.searchTagSpinner = searchTagSpinner;
        this.tagText = tagText;
    }

    @NonNull
    @Override
    public TagView getRoot() {
        return root;
    }

    @NonNull
    public static SearchTagBinding bind(@NonNull View view) {
        // The cast happens before any lookup, so a root of the wrong class fails with
        // ClassCastException. The root is not looked up by ID, since findChildViewById searches
        // only beneath the view it is given.
        TagView tagRoot = (TagView) view;

        int id = R.id.searchTagContainer;
        FrameLayout searchTagContainer = ViewBindings.findChildViewById(view, id);
        if (searchTagContainer == null) throw missingId(view, id);

        id = R.id.searchTagSpinner;
        RenvoriaSpinner searchTagSpinner = ViewBindings.findChildViewById(view, id);
        if (searchTagSpinner == null) throw missingId(view, id);

        // The field is tagText but the layout ID is tagTextView. The layout must declare exactly
        // that ID, and the view must be assignable to the declared text view type, or the
        // assignment throws ClassCastException.
        id = R.id.tagTextView;
        RenvoriaTextView tagText = ViewBindings.findChildViewById(view, id);
        if (tagText == null) throw missingId(view, id);

        return new SearchTagBinding(
                tagRoot,
                tagRoot,
                searchTagContainer,
                searchTagSpinner,
                tagText
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int viewId) {
        // Builds, rather than throws, the exception so that each caller's throw statement reads as
        // the end of bind.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }
}
