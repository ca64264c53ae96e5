/*
 * Binds the course_stats_item layout: an icon, a label text, a value text and a vertical divider
 * inside a ConstraintLayout root. Either inflate overload creates the tree and passes it to bind.
 * bind resolves the four children in a fixed order and throws naming the first one absent, so a
 * returned binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CourseStatsItemBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView infoIcon;
    public final RenvoriaTextView infoLabel;
    public final RenvoriaTextView infoValue;
    public final View verticalDivider;

    private CourseStatsItemBinding(ConstraintLayout root, ImageView infoIcon, RenvoriaTextView infoLabel, RenvoriaTextView infoValue, View verticalDivider) {
        this.root = root;
        this.infoIcon = infoIcon;
        this.infoLabel = infoLabel;
        this.infoValue = infoValue;
        this.verticalDivider = verticalDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; attachToParent
     * false keeps the null parent from ever being touched by addView.
     */
    public static CourseStatsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CourseStatsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.course_stats_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CourseStatsItemBinding bind(View rootView) {
        int id;
        missingId: {
            // The layout IDs carry a courseDetails prefix while the fields drop it; renaming an ID
            // in the layout means changing the constant here, not the field.
            id = R.id.courseDetailsInfoIcon;
            ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (infoIcon != null) {
                id = R.id.courseDetailsInfoLabel;
                RenvoriaTextView infoLabel = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                if (infoLabel != null) {
                    id = R.id.courseDetailsInfoValue;
                    RenvoriaTextView infoValue = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                    if (infoValue != null) {
                        id = R.id.verticalDivider;
                        // The divider is kept as a plain View with no cast, so any view type in
                        // the layout satisfies it; only its presence is checked.
                        View verticalDivider = ViewBindings.findChildViewById(rootView, id);
                        if (verticalDivider != null) {
                            return new CourseStatsItemBinding((ConstraintLayout) rootView, infoIcon, infoLabel, infoValue, verticalDivider);
                        }
                    }
                }
            }
        }
        // Reached only by leaving the labeled block without returning; for example, if the icon
        // and label resolve but the value does not, id is R.id.courseDetailsInfoValue here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
