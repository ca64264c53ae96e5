/*
 * Binds a username row layout, an add button and a label inside a LinearLayout root. inflate
 * creates the row, optionally attaches it, and passes it to bind, which requires both children and
 * reports the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareUsernameItemBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * addButton is typed as plain View, so any view class under R.id.addButton is accepted. Only
     * View methods such as click listeners are available without a cast.
     */
    public final View addButton;

    public final RenvoriaTextView usernameLabel;

    private ShareUsernameItemBinding(LinearLayout root, View addButton, RenvoriaTextView usernameLabel) {
        this.root = root;
        this.addButton = addButton;
        this.usernameLabel = usernameLabel;
    }

    public static ShareUsernameItemBinding bind(View view) {
        int id = R.id.addButton;
        View addButton = ViewBindings.findChildViewById(view, id);
        if (addButton != null) {
            id = R.id.usernameLabel;
            RenvoriaTextView usernameLabel = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
            // The root is cast to LinearLayout only after both lookups succeed, so a missing child
            // is reported before a wrong root type.
            if (usernameLabel != null)
                return new ShareUsernameItemBinding((LinearLayout) view, addButton, usernameLabel);
        }
        // id names the id that failed: the add button if it is missing, otherwise the label.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With attachToParent true, parent must not be null because addView is called on it.
     */
    public static ShareUsernameItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the row detached while still letting the inflater build layout params from
        // parent.
        View view = layoutInflater.inflate(R.layout.share_renvoria_username_item, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
