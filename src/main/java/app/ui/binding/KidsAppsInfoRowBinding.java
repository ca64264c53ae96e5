/*
 * Binds a row layout to typed fields: a description, two app icons, two included labels with an
 * icon, and a separator image. The one-argument inflate delegates with no parent and no attach.
 * The three-argument inflate creates the layout, optionally adds it to parent, and calls bind.
 * bind looks up all seven children in a fixed order and throws a NullPointerException naming the
 * first one missing. If the root is not a ConstraintLayout, the final cast fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KidsAppsInfoRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView appDescription;
    public final ImageView appIcon1;
    public final ImageView appIcon2;
    public final TextView freeIncluded;
    public final ImageView kidsIncluded;
    public final TextView kidsIncludedText;
    public final ImageView separator;

    private KidsAppsInfoRowBinding(ConstraintLayout rootView, TextView appDescription, ImageView appIcon1,
            ImageView appIcon2, TextView freeIncluded, ImageView kidsIncluded, TextView kidsIncludedText,
            ImageView separator) {
        this.rootView = rootView;
        this.appDescription = appDescription;
        this.appIcon1 = appIcon1;
        this.appIcon2 = appIcon2;
        this.freeIncluded = freeIncluded;
        this.kidsIncluded = kidsIncluded;
        this.kidsIncludedText = kidsIncludedText;
        this.separator = separator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build layout params from, so the root's layout_
     * attributes are not applied until the caller adds the view to a container.
     */
    @NonNull
    public static KidsAppsInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KidsAppsInfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params. The view is added in the branch below, and that
        // branch needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.kids_apps_info_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KidsAppsInfoRowBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // Each failed lookup breaks out with id at the failing id. For example, if kids_included
        // is absent after the first four views were found, the message names R.id.kids_included.
        missingId: {
            id = R.id.app_description;
            TextView appDescription = ViewBindings.findChildViewById(rootView, id);
            if (appDescription == null) {
                break missingId;
            }

            id = R.id.app_icon_1;
            ImageView appIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (appIcon1 == null) {
                break missingId;
            }

            id = R.id.app_icon_2;
            ImageView appIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (appIcon2 == null) {
                break missingId;
            }

            id = R.id.free_included;
            TextView freeIncluded = ViewBindings.findChildViewById(rootView, id);
            if (freeIncluded == null) {
                break missingId;
            }

            id = R.id.kids_included;
            ImageView kidsIncluded = ViewBindings.findChildViewById(rootView, id);
            if (kidsIncluded == null) {
                break missingId;
            }

            id = R.id.kids_included_text;
            TextView kidsIncludedText = ViewBindings.findChildViewById(rootView, id);
            if (kidsIncludedText == null) {
                break missingId;
            }

            id = R.id.separator;
            ImageView separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The arguments follow the
            // constructor's parameter order.
            return new KidsAppsInfoRowBinding((ConstraintLayout) rootView, appDescription, appIcon1, appIcon2,
                    freeIncluded, kidsIncluded, kidsIncludedText, separator);
        }
        // Only a break reaches this line, and id is the first missing id in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
