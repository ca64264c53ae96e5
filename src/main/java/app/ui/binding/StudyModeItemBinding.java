/*
 * Binds a study-mode item: a ConstraintLayout with a background image, a main image, a progress
 * bar, a record text, a title and an upsell image. inflate builds the item from its layout
 * resource and hands the root to bind. bind checks the six children one after another and
 * constructs the binding only when all are present. The binding holds only final view references
 * and has no behaviour beyond getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StudyModeItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView studyModeBackground;
    public final ImageView studyModeImage;
    /**
     * Only the ProgressBar reference is kept here; its range and value are set by callers, not by
     * this class.
     */
    public final ProgressBar studyModeProgress;
    public final RenvoriaTextView studyModeRecordText;
    public final RenvoriaTextView studyModeTitle;
    public final ImageView studyModeUpsell;

    private StudyModeItemBinding(
        ConstraintLayout rootView, 
        ImageView studyModeBackground,
        ImageView studyModeImage,
        ProgressBar studyModeProgress,
        RenvoriaTextView studyModeRecordText,
        RenvoriaTextView studyModeTitle,
        ImageView studyModeUpsell
    ) {
        this.rootView = rootView;
        this.studyModeBackground = studyModeBackground;
        this.studyModeImage = studyModeImage;
        this.studyModeProgress = studyModeProgress;
        this.studyModeRecordText = studyModeRecordText;
        this.studyModeTitle = studyModeTitle;
        this.studyModeUpsell = studyModeUpsell;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view is inflated detached and added only if attachToParent is true; passing true with a
     * null parent throws NullPointerException at addView.
     */
    public static StudyModeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.learner_experience_study_mode_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StudyModeItemBinding bind(View rootView) {
        int id;
        
        // Lookup order is background, image, progress, record text, title, upsell; when several
        // are missing, only the first in that order is reported.
        missingId: {
            id = R.id.studyModeBackground;
            ImageView studyModeBackground = ViewBindings.findChildViewById(rootView, id);
            if (studyModeBackground == null) {
                break missingId;
            } else {
                id = R.id.studyModeImage;
                ImageView studyModeImage = ViewBindings.findChildViewById(rootView, id);
                if (studyModeImage == null) {
                    break missingId;
                } else {
                    id = R.id.studyModeProgress;
                    // The generic result is cast to the declared type on assignment. A view at
                    // this id that is not a ProgressBar therefore throws ClassCastException
                    // instead of taking the missing-id path.
                    ProgressBar studyModeProgress = ViewBindings.findChildViewById(rootView, id);
                    if (studyModeProgress == null) {
                        break missingId;
                    } else {
                        id = R.id.studyModeRecordText;
                        RenvoriaTextView studyModeRecordText = ViewBindings.findChildViewById(rootView, id);
                        if (studyModeRecordText == null) {
                            break missingId;
                        } else {
                            id = R.id.studyModeTitle;
                            RenvoriaTextView studyModeTitle = ViewBindings.findChildViewById(rootView, id);
                            if (studyModeTitle == null) {
                                break missingId;
                            } else {
                                id = R.id.studyModeUpsell;
                                ImageView studyModeUpsell = ViewBindings.findChildViewById(rootView, id);
                                if (studyModeUpsell == null) {
                                    break missingId;
                                } else {
                                    // Three arguments are ImageView and two share the text view
                                    // type, so this order must match the constructor's parameters
                                    // exactly.
                                    return new StudyModeItemBinding(
                                        (ConstraintLayout) rootView, 
                                        studyModeBackground,
                                        studyModeImage,
                                        studyModeProgress,
                                        studyModeRecordText,
                                        studyModeTitle,
                                        studyModeUpsell
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // For example, if studyModeUpsell is absent, the message names R.id.studyModeUpsell after
        // the five earlier lookups succeed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
