/*
 * Binds a filter item for personalized creations: a CardView root holding a checkbox, an icon and
 * a title. inflate inflates without attaching, optionally adds the root to the parent and calls
 * bind. bind looks up the three children in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PersonalizedCreationFilterBinding implements ViewBinding {
    public final CheckBox checkbox;
    public final ImageView icon;
    public final RenvoriaTextView title;
    /**
     * Returned by getRoot. bind casts the given view to CardView, so a root of another type throws
     * ClassCastException.
     */
    private final CardView rootView;

    private PersonalizedCreationFilterBinding(CardView rootView, CheckBox checkbox, ImageView icon, RenvoriaTextView title) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.icon = icon;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }

    public static PersonalizedCreationFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_personalized_creation_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PersonalizedCreationFilterBinding bind(View rootView) {
        // id tracks the current lookup; for example, if the checkbox is found but the icon is not,
        // the message names R.id.icon.
        int id = R.id.checkbox;
        CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkbox != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.title;
                RenvoriaTextView title = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    return new PersonalizedCreationFilterBinding((CardView) rootView, checkbox, icon, title);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
