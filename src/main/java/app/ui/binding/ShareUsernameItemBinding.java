package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holder for a username row; both children must exist or bind throws.
 */
public final class ShareUsernameItemBinding implements ViewBinding {
    private final LinearLayout root;

    public final View addButton;

    public final RenvoriaTextView usernameLabel;

    private ShareUsernameItemBinding(LinearLayout linearLayout, View view, RenvoriaTextView renvoriaTextView) {
        this.root = linearLayout;
        this.addButton = view;
        this.usernameLabel = renvoriaTextView;
    }

    /**
     * addButton is typed as a plain View, so any view type with that id is accepted.
     */
    public static ShareUsernameItemBinding bind(View view) {
        int i = R.id.addButton;
        View view3 = ViewBindings.findChildViewById(view, i);
        if (view3 != null) {
            i = R.id.usernameLabel;
            RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
            if (renvoriaTextView != null)
                return new ShareUsernameItemBinding((LinearLayout) view, view3, renvoriaTextView);
        }
        // i names the id that failed: the add button if it is missing, otherwise the label.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * With z true, viewGroup must not be null because addView is called on it.
     */
    public static ShareUsernameItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.share_renvoria_username_item, viewGroup, false);
        if (z)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
