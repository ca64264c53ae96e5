/*
 * Binds layout_reacting_users_tab, a LinearLayout holding an icon image and a label, into a typed
 * object. The one-argument inflate uses no parent; the three-argument form inflates against the
 * parent for layout params and optionally adds the root. Both then call bind, which resolves
 * icon_image_view and then label_text_view and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ReactingUsersTabBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ShapeableImageView iconImageView;
    public final RenvoriaTextView labelTextView;

    private ReactingUsersTabBinding(LinearLayout rootView, ShapeableImageView iconImageView,
            RenvoriaTextView labelTextView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.labelTextView = labelTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReactingUsersTabBinding inflate(LayoutInflater inflater) {
        // No parent means no parent-derived layout params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ReactingUsersTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the returned view is the tab root rather than the parent; adding,
        // when requested, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_reacting_users_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReactingUsersTabBinding bind(View rootView) {
                int id;
missingId: {
            id = R.id.icon_image_view;
            ShapeableImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView != null) {
                id = R.id.label_text_view;
                RenvoriaTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
                if (labelTextView != null) {
                    // The LinearLayout cast runs last, so a wrong root type surfaces only when
                    // both children exist.
                    return new ReactingUsersTabBinding((LinearLayout) rootView, iconImageView, labelTextView);
                }
            }
        }
        // With the icon present and the label absent, id is R.id.label_text_view here, and the
        // message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
