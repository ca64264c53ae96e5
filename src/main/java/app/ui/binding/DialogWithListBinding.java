/*
 * Binds a dialog layout made of a title, a RecyclerView for its content and a close button.
 * inflate loads R.layout.dialog_with_list and passes it to bind, which looks up the three children
 * in turn and throws, naming the first one that is absent. The root LinearLayout is returned by
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Only bind creates instances, so all three child fields and the root are non-null.
 */
public final class DialogWithListBinding implements ViewBinding {
    public final RenvoriaTextButton btnClose;
    public final RecyclerView rvContent;
    private final LinearLayout rootView;
    public final RenvoriaTextView tvDialogTitle;

    private DialogWithListBinding(LinearLayout linearLayout, RenvoriaTextButton renvoriaTextButton, RecyclerView recyclerView, RenvoriaTextView renvoriaTextView) {
        this.rootView = linearLayout;
        this.btnClose = renvoriaTextButton;
        this.rvContent = recyclerView;
        this.tvDialogTitle = renvoriaTextView;
    }

    /**
     * The order btnClose, rvContent, tvDialogTitle decides which ID is reported when more than one
     * is missing.
     */
    public static DialogWithListBinding bind(View view) {
        int id = R.id.btnClose;
        RenvoriaTextButton renvoriaTextButton = (RenvoriaTextButton) ViewBindings.findChildViewById(view, id);
        if (renvoriaTextButton != null) {
            id = R.id.rvContent;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.tvDialogTitle;
                RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                if (renvoriaTextView != null) {
                    // The root is cast to LinearLayout only after all three children are found.
                    return new DialogWithListBinding((LinearLayout) view, renvoriaTextButton, recyclerView, renvoriaTextView);
                }
            }
        }
        // id still holds the ID of the failed lookup when this line is reached.
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(id)).toString());
    }

    /**
     * Inflates with no container, so the dialog root gets no parent-based layout params and is not
     * attached.
     */
    public static DialogWithListBinding inflate(LayoutInflater parent) {
        return DialogWithListBinding.inflate(parent, null, false);
    }

    /**
     * When attachToRoot is true, root must be non-null; inflating with attach set to false and
     * adding manually keeps the returned binding tied to the inflated view.
     */
    public static DialogWithListBinding inflate(LayoutInflater parent, ViewGroup root, boolean attachToRoot) {
        View view = parent.inflate(R.layout.dialog_with_list, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return DialogWithListBinding.bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
