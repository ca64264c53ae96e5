/*
 * Binds a course-information layout's title, four subtitle and description pairs, and a button to
 * typed fields. Only bind is offered, so the caller must already hold a view from that layout.
 * bind casts the root first, then finds ten children in a fixed order and throws, naming the first
 * ID that is missing. The root ConstraintLayout is kept in both rootView and rootViewLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * The constructor is private, so every instance has all fields set by bind.
 */
public final class CoursesInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Holds the same instance as rootView, because bind passes its cast root for both arguments.
     */
    public final ConstraintLayout rootViewLayout;
    /**
     * Fed from the view with ID coursesInfoDescription1; each numbered field maps to the ID with
     * the same number, for example textViewSubtitle3 to coursesInfoSubtitle3.
     */
    public final RenvoriaTextView textViewDescription1;
    public final RenvoriaTextView textViewDescription2;
    public final RenvoriaTextView textViewDescription3;
    public final RenvoriaTextView textViewDescription4;
    public final RenvoriaTextView textViewSubtitle1;
    public final RenvoriaTextView textViewSubtitle2;
    public final RenvoriaTextView textViewSubtitle3;
    public final RenvoriaTextView textViewSubtitle4;
    public final RenvoriaTextView textViewTitle;
    /**
     * Fed from the view with ID exploreCoursesButton, not an ID named after this field.
     */
    public final RenvoriaButton viewAllCoursesButton;

    /**
     * Parameters run descriptions 1 to 4, subtitles 1 to 4, then title and button, matching the
     * order of the lookups in bind; swapping two text-view arguments would compile and bind the
     * wrong views.
     */
    private CoursesInfoBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RenvoriaTextView renvoriaTextView, RenvoriaTextView renvoriaTextView2, RenvoriaTextView renvoriaTextView3, RenvoriaTextView renvoriaTextView4, RenvoriaTextView renvoriaTextView5, RenvoriaTextView renvoriaTextView6, RenvoriaTextView renvoriaTextView7, RenvoriaTextView renvoriaTextView8, RenvoriaTextView renvoriaTextView9, RenvoriaButton renvoriaButton) {
        this.rootView = constraintLayout;
        this.rootViewLayout = constraintLayout2;
        this.textViewDescription1 = renvoriaTextView;
        this.textViewDescription2 = renvoriaTextView2;
        this.textViewDescription3 = renvoriaTextView3;
        this.textViewDescription4 = renvoriaTextView4;
        this.textViewSubtitle1 = renvoriaTextView5;
        this.textViewSubtitle2 = renvoriaTextView6;
        this.textViewSubtitle3 = renvoriaTextView7;
        this.textViewSubtitle4 = renvoriaTextView8;
        this.textViewTitle = renvoriaTextView9;
        this.viewAllCoursesButton = renvoriaButton;
    }

    /**
     * Lookups go description 1 to 4, subtitle 1 to 4, title, then button.
     */
    public static CoursesInfoBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any missing child is reported.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = R.id.coursesInfoDescription1;
        RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
        if (renvoriaTextView != null) {
            id = R.id.coursesInfoDescription2;
            RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
            if (renvoriaTextView2 != null) {
                id = R.id.coursesInfoDescription3;
                RenvoriaTextView renvoriaTextView3 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                if (renvoriaTextView3 != null) {
                    id = R.id.coursesInfoDescription4;
                    RenvoriaTextView renvoriaTextView4 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                    if (renvoriaTextView4 != null) {
                        id = R.id.coursesInfoSubtitle1;
                        RenvoriaTextView renvoriaTextView5 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                        if (renvoriaTextView5 != null) {
                            id = R.id.coursesInfoSubtitle2;
                            RenvoriaTextView renvoriaTextView6 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                            if (renvoriaTextView6 != null) {
                                id = R.id.coursesInfoSubtitle3;
                                RenvoriaTextView renvoriaTextView7 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                if (renvoriaTextView7 != null) {
                                    id = R.id.coursesInfoSubtitle4;
                                    RenvoriaTextView renvoriaTextView8 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                    if (renvoriaTextView8 != null) {
                                        id = R.id.coursesInfoTitle;
                                        RenvoriaTextView renvoriaTextView9 = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                        if (renvoriaTextView9 != null) {
                                            id = R.id.exploreCoursesButton;
                                            RenvoriaButton renvoriaButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
                                            if (renvoriaButton != null) {
                                                // Building the binding only inside the innermost
                                                // check guarantees all ten children are non-null.
                                                return new CoursesInfoBinding(layout, layout, renvoriaTextView, renvoriaTextView2, renvoriaTextView3, renvoriaTextView4, renvoriaTextView5, renvoriaTextView6, renvoriaTextView7, renvoriaTextView8, renvoriaTextView9, renvoriaButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If coursesInfoSubtitle2 is missing, id was last set to that ID, so the message names it
        // even when later views are missing too.
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(id)).toString());
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
