/*
 * Wraps the coat-of-arms layout, a RelativeLayout root, in a typed holder for its image, two shape
 * views and shield. inflate builds the views from the layout resource and hands the root to bind.
 * bind looks up each child by ID and stops with an exception at the first one that is absent.
 * Callers that already hold an inflated view can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

/**
 * ViewBinding for {@code R.layout.layout_coat_of_arms}.
 */
public final class CoatOfArmsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View firstShape;

    @NonNull
    public final View secondShape;

    @NonNull
    public final ImageView shield;

    private CoatOfArmsBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView image,
            @NonNull View firstShape,
            @NonNull View secondShape,
            @NonNull ImageView shield
    ) {
        this.root = root;
        this.image = image;
        this.firstShape = firstShape;
        this.secondShape = secondShape;
        this.shield = shield;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CoatOfArmsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view, so the addView below is the only attach. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.layout_coat_of_arms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoatOfArmsBinding bind(@NonNull View view) {
        // findChildViewById searches only below view, never view itself. id is reassigned before
        // each lookup so that missingId reports the ID that actually failed.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image == null) throw missingId(view, id);

        id = R.id.shape1;
        View firstShape = ViewBindings.findChildViewById(view, id);
        if (firstShape == null) throw missingId(view, id);

        id = R.id.shape2;
        View secondShape = ViewBindings.findChildViewById(view, id);
        if (secondShape == null) throw missingId(view, id);

        id = R.id.shield;
        ImageView shield = ViewBindings.findChildViewById(view, id);
        if (shield == null) throw missingId(view, id);

        return new CoatOfArmsBinding(
                (RelativeLayout) view,
                image,
                firstShape,
                secondShape,
                shield
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int viewId) {
        // getResourceName gives the full "package:id/entry" form, for example one ending in
        // "id/shield". It throws on its own if the ID is unknown to these resources.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }
}
