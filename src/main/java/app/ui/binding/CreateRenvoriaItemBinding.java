/*
 * Gives typed access to the three required children of the create card: a button, a title and a
 * plain line view. inflate builds the layout, optionally adds it to parent, and passes the root to
 * bind. bind checks the children in a fixed order and requires the root to be a CardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Binding for the create-renvoria card. The public field names differ from the layout ids:
 * createButton comes from createRenvoriaButton, title from titleTextView, blueLine from
 * viewBlueLine.
 */
public final class CreateRenvoriaItemBinding implements ViewBinding {
    /**
     * Set by casting the view passed to bind; a root of any other type throws ClassCastException
     * there.
     */
    private final CardView rootView;

    public final RenvoriaButton createButton;
    public final RenvoriaTextView title;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    public final View blueLine;

    private CreateRenvoriaItemBinding(CardView rootView, RenvoriaButton createButton, RenvoriaTextView title,
            View blueLine) {
        this.rootView = rootView;
        this.createButton = createButton;
        this.title = title;
        this.blueLine = blueLine;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateRenvoriaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only; attaching happens in the branch below. When
        // attachToParent is true, parent must be non-null because the branch calls addView on it.
        View root = inflater.inflate(R.layout.item_host_create_first_renvoria, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateRenvoriaItemBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // A break leaves id at the missing view's id. For example, a missing viewBlueLine is
        // reported after the button and title were found.
        missingId: {
            id = R.id.createRenvoriaButton;
            RenvoriaButton createButton = ViewBindings.findChildViewById(rootView, id);
            if (createButton == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.viewBlueLine;
            View viewBlueLine = ViewBindings.findChildViewById(rootView, id);
            if (viewBlueLine == null) {
                break missingId;
            }

            // Reached only when all three children exist. The local viewBlueLine becomes the
            // blueLine field.
            return new CreateRenvoriaItemBinding((CardView) rootView, createButton, title, viewBlueLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
