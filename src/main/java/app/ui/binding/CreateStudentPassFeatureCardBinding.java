/*
 * Binds the view_holder_create_student_pass_feature_card layout, a CardView root holding a
 * checkbox, an icon and four text views. inflate creates the tree with an explicit parent and
 * optionally attaches it. bind then resolves each child by id in a fixed order and stops at the
 * first one missing, throwing a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CreateStudentPassFeatureCardBinding implements ViewBinding {
    /**
     * bind casts the root to CardView, so the layout's top element must be one.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final RenvoriaCompatImageView featureIcon;

    @NonNull
    public final RenvoriaTextView comingSoon;

    @NonNull
    public final RenvoriaTextView featureBy;

    @NonNull
    public final RenvoriaTextView featureDescription;

    @NonNull
    public final RenvoriaTextView featureName;

    /**
     * Private, so an instance can only come from bind, which has already null-checked every
     * reference passed in.
     */
    private CreateStudentPassFeatureCardBinding(@NonNull CardView rootView,
            @NonNull CheckBox checkbox, @NonNull RenvoriaCompatImageView featureIcon,
            @NonNull RenvoriaTextView comingSoon, @NonNull RenvoriaTextView featureBy,
            @NonNull RenvoriaTextView featureDescription, @NonNull RenvoriaTextView featureName) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.featureIcon = featureIcon;
        this.comingSoon = comingSoon;
        this.featureBy = featureBy;
        this.featureDescription = featureDescription;
        this.featureName = featureName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateStudentPassFeatureCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed here only for layout params. The addView below does the attaching, so
        // the returned root is the card and not the parent.
        View root = inflater.inflate(R.layout.view_holder_create_student_pass_feature_card, parent, false);
        // A true flag with a null parent fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateStudentPassFeatureCardBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below.
        int id;
        // id is reassigned before every lookup, so a break leaves it holding the id that failed.
        // For example, a layout lacking tvFeatureBy leaves id at R.id.tvFeatureBy.
        missingId: {
            id = R.id.checkbox;
            // findChildViewById searches only below rootView, and returns null when none of its
            // children holds the id.
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.ivFeatureIcon;
            RenvoriaCompatImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon == null) {
                break missingId;
            }

            id = R.id.tvComingSoon;
            RenvoriaTextView comingSoon = ViewBindings.findChildViewById(rootView, id);
            if (comingSoon == null) {
                break missingId;
            }

            id = R.id.tvFeatureBy;
            RenvoriaTextView featureBy = ViewBindings.findChildViewById(rootView, id);
            if (featureBy == null) {
                break missingId;
            }

            id = R.id.tvFeatureDescription;
            RenvoriaTextView featureDescription = ViewBindings.findChildViewById(rootView, id);
            if (featureDescription == null) {
                break missingId;
            }

            id = R.id.tvFeatureName;
            RenvoriaTextView featureName = ViewBindings.findChildViewById(rootView, id);
            if (featureName == null) {
                break missingId;
            }

            return new CreateStudentPassFeatureCardBinding((CardView) rootView, checkbox, featureIcon,
                    comingSoon, featureBy, featureDescription, featureName);
        }
        // Reached only by a break, so id is always set; the resource name makes the message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
