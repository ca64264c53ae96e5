/*
 * Binds a ConstraintLayout row holding an icon and two text views, each found by id below the
 * given root. bind throws a NullPointerException naming the first missing id, and it casts the
 * root to ConstraintLayout only after all three children are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class IconTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView icon;
    public final TextView mainText;
    public final TextView secondaryText;

    private IconTextBinding(
        ConstraintLayout rootView,
        ImageView icon,
        TextView mainText,
        TextView secondaryText
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.mainText = mainText;
        this.secondaryText = secondaryText;
    }

    /**
     * The children are checked as icon, main_text, then secondary_text. The ids use underscores
     * while the fields are camel case, so an error message names main_text or secondary_text, not
     * mainText or secondaryText.
     */
    public static IconTextBinding bind(View view) {
        int id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            id = R.id.main_text;
            TextView mainText = ViewBindings.findChildViewById(view, R.id.main_text);
            if (mainText != null) {
                id = R.id.secondary_text;
                TextView secondaryText = ViewBindings.findChildViewById(view, R.id.secondary_text);
                if (secondaryText != null) {
                    // A root that is not a ConstraintLayout passes every lookup and then throws
                    // ClassCastException on this cast, instead of the missing-view exception.
                    return new IconTextBinding((ConstraintLayout) view, icon, mainText, secondaryText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
