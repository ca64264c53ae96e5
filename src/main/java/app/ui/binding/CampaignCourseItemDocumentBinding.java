/*
 * View binding for a course item layout holding a button and an image. inflate loads the layout
 * and calls bind, which finds both children by ID, casts the root to ConstraintLayout and returns
 * the typed references. The first child not found ends the call with a NullPointerException naming
 * its resource.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class CampaignCourseItemDocumentBinding implements ViewBinding {
    public final RenvoriaButton courseActivityButton;
    public final ImageView courseActivityImage;
    private final ConstraintLayout root;

    private CampaignCourseItemDocumentBinding(ConstraintLayout root, RenvoriaButton courseActivityButton, ImageView courseActivityImage) {
        this.root = root;
        this.courseActivityButton = courseActivityButton;
        this.courseActivityImage = courseActivityImage;
    }

    public static CampaignCourseItemDocumentBinding bind(View view) {
        // i and resourceName are reused by both failure branches.
        int i;
        String resourceName;
        RenvoriaButton courseActivityButton = (RenvoriaButton) ViewBindings.findChildViewById(view, R.id.courseActivityButton);
        // The button is checked first, so when both children are absent the error names
        // courseActivityButton.
        if (courseActivityButton != null) {
            ImageView courseActivityImage = (ImageView) ViewBindings.findChildViewById(view, R.id.courseActivityImage);
            if (courseActivityImage != null) {
                // Throws ClassCastException if the root is not a ConstraintLayout.
                return new CampaignCourseItemDocumentBinding((ConstraintLayout) view, courseActivityButton, courseActivityImage);
            }
            i = R.id.courseActivityImage;
            resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        i = R.id.courseActivityButton;
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CampaignCourseItemDocumentBinding inflate(LayoutInflater layoutInflater) {
        // Convenience form that uses no parent and does not attach.
        return inflate(layoutInflater, null, false);
    }

    public static CampaignCourseItemDocumentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Never attaches here; attachToParent true adds the root afterwards and needs a non-null
        // viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_campaign_course_item_document, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
