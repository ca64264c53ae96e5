/*
 * Wraps the corp_logo_layout tree, a FrameLayout root holding an ImageView named logo and a
 * RenvoriaTextView named name. inflate builds the tree and passes it to bind, which finds both
 * children, casts the root and returns a binding in which rootView and logoContainer are the same
 * FrameLayout. The first child not found is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CorpLogoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView logo;

    // The root layout itself, exposed as a field as well
    @NonNull
    public final FrameLayout logoContainer;

    @NonNull
    public final RenvoriaTextView name;

    private CorpLogoBinding(@NonNull FrameLayout rootView, @NonNull ImageView logo,
            @NonNull FrameLayout logoContainer, @NonNull RenvoriaTextView name) {
        this.rootView = rootView;
        this.logo = logo;
        this.logoContainer = logoContainer;
        this.name = name;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CorpLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects;
        // attaching is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.corp_logo_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CorpLogoBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its ID for the error below.
        int id;
        missingId: {
            id = R.id.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            // Taken by cast, not lookup, since the root lies outside what findChildViewById
            // searches; if logo is missing, this cast never runs.
            FrameLayout logoContainer = (FrameLayout) rootView;

            id = R.id.name;
            RenvoriaTextView name = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // logoContainer fills both the private root slot and the public logoContainer field.
            return new CorpLogoBinding(logoContainer, logo, logoContainer, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
