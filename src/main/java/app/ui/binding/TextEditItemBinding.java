/*
 * Binds a settings row that pairs a label with an editable text input and a line view under a
 * LinearLayout root. inflate creates the row from its layout resource and passes the root to bind.
 * bind finds input, label and line, and exposes the root twice: as getRoot() and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class TextEditItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RenvoriaEditText input;
    public final RenvoriaTextView label;
    /**
     * Typed only as View, so any view class at this id binds without a cast failure.
     */
    public final View line;
    public final LinearLayout container;

    private TextEditItemBinding(
        LinearLayout rootView, 
        RenvoriaEditText input,
        RenvoriaTextView label,
        View line,
        LinearLayout container
    ) {
        this.rootView = rootView;
        this.input = input;
        this.label = label;
        this.line = line;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used for layout params even when the row is not attached; attachToParent true with
     * a null parent fails at addView.
     */
    public static TextEditItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_item_textedit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextEditItemBinding bind(View rootView) {
        int id;
        
        missingId: {
            id = R.id.input;
            RenvoriaEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            } else {
                id = R.id.label;
                RenvoriaTextView label = ViewBindings.findChildViewById(rootView, id);
                if (label == null) {
                    break missingId;
                } else {
                    id = R.id.line;
                    View line = ViewBindings.findChildViewById(rootView, id);
                    if (line == null) {
                        break missingId;
                    } else {
                        // Both root arguments are the same LinearLayout, so container and
                        // getRoot() are one view; changing the layout of one changes the other.
                        return new TextEditItemBinding((LinearLayout) rootView, input, label, line, (LinearLayout) rootView);
                    }
                }
            }
        }
        
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
