/*
 * Binds the weekly goal progress bottom sheet: a ConstraintLayout root whose children include
 * views named for goal data (title, type, description, a weekly progress view, an arc shape and a
 * background), views named for an error (title and message), cancel and try-again buttons, and a
 * down-arrow icon. inflate builds the sheet from its layout resource and passes the root to bind.
 * bind resolves fifteen children in a fixed order and returns a binding only if all of them exist.
 * dataGroup and errorGroup are ConstraintLayout Group helpers that callers can use to switch whole
 * sets of views together; this class never changes visibility itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.WeeklyGoalProgressView;
import no.ixbevan.renvoria.android.studygroups.component.AnswerResultShapeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class WeeklyGoalProgressSheetBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Bound from the id arcShapeView. Several fields drop a prefix or suffix of their id (btn, cl,
     * iv, tv, View), so trace each field to the layout by the id used in bind, not by its own
     * name.
     */
    public final AnswerResultShapeView arcShape;
    public final RenvoriaButton cancelButton;
    public final RenvoriaButton tryAgainButton;
    /**
     * A ConstraintLayout found under the root, distinct from both rootView and dataContent,
     * although all three share a type.
     */
    public final ConstraintLayout buttonContainer;
    /**
     * Typed as plain View, so whatever class the layout uses at dataBackgroundView is accepted.
     */
    public final View dataBackground;
    public final ConstraintLayout dataContent;
    /**
     * A Group applies its visibility to all the views it references, so it is bound like a view
     * but has no children of its own.
     */
    public final Group dataGroup;
    public final Group errorGroup;
    public final ImageView downArrowIcon;
    public final RenvoriaTextView errorMessage;
    public final RenvoriaTextView errorTitle;
    public final RenvoriaTextView goalDescription;
    public final RenvoriaTextView goalTitle;
    public final RenvoriaTextView goalType;
    /**
     * The last view resolved in bind; a layout that lacks only this view still fails, after
     * fourteen successful lookups.
     */
    public final WeeklyGoalProgressView weeklyGoalProgress;

    /**
     * Several parameters share a type (three ConstraintLayout, two Group, five RenvoriaTextView), so
     * a wrong order still compiles and binds the wrong view.
     */
    private WeeklyGoalProgressSheetBinding(
        ConstraintLayout rootView, 
        AnswerResultShapeView arcShape,
        RenvoriaButton cancelButton,
        RenvoriaButton tryAgainButton,
        ConstraintLayout buttonContainer,
        View dataBackground,
        ConstraintLayout dataContent,
        Group dataGroup,
        Group errorGroup,
        ImageView downArrowIcon,
        RenvoriaTextView errorMessage,
        RenvoriaTextView errorTitle,
        RenvoriaTextView goalDescription,
        RenvoriaTextView goalTitle,
        RenvoriaTextView goalType,
        WeeklyGoalProgressView weeklyGoalProgress
    ) {
        // Each parameter is stored as given with no null checks, because bind calls this only
        // after every lookup has returned non-null.
        this.rootView = rootView;
        this.arcShape = arcShape;
        this.cancelButton = cancelButton;
        this.tryAgainButton = tryAgainButton;
        this.buttonContainer = buttonContainer;
        this.dataBackground = dataBackground;
        this.dataContent = dataContent;
        this.dataGroup = dataGroup;
        this.errorGroup = errorGroup;
        this.downArrowIcon = downArrowIcon;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.goalDescription = goalDescription;
        this.goalTitle = goalTitle;
        this.goalType = goalType;
        this.weeklyGoalProgress = weeklyGoalProgress;
    }

    /**
     * Returns the root typed as the ConstraintLayout it was cast to in bind, so callers need no
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached so that parent only contributes layout params, then adds the sheet to
     * parent only when attachToParent is true. Passing true requires a non-null parent; passing
     * false leaves attaching to the caller.
     */
    public static WeeklyGoalProgressSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_weekly_goal_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WeeklyGoalProgressSheetBinding bind(View rootView) {
        int id;
        
        // Each lookup assigns id first and then breaks on null. Because the block is exited at the
        // first miss, the binding either holds all fifteen views or is never created.
        missingId: {
            id = R.id.arcShapeView;
            // The generic result is cast to the declared custom type on assignment, so a different
            // view class at arcShapeView throws ClassCastException rather than taking the
            // missing-id path.
            AnswerResultShapeView arcShape = ViewBindings.findChildViewById(rootView, id);
            if (arcShape == null) {
                break missingId;
            } else {
                id = R.id.btnCancel;
                RenvoriaButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                if (cancelButton == null) {
                    break missingId;
                } else {
                    id = R.id.btnTryAgain;
                    RenvoriaButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
                    if (tryAgainButton == null) {
                        break missingId;
                    } else {
                        // Looked up under the root like every other child; this ConstraintLayout
                        // is not rootView, which only appears as the cast argument of the
                        // constructor call.
                        id = R.id.clButtonContainer;
                        ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
                        if (buttonContainer == null) {
                            break missingId;
                        } else {
                            id = R.id.dataBackgroundView;
                            View dataBackground = ViewBindings.findChildViewById(rootView, id);
                            if (dataBackground == null) {
                                break missingId;
                            } else {
                                id = R.id.dataContentView;
                                ConstraintLayout dataContent = ViewBindings.findChildViewById(rootView, id);
                                if (dataContent == null) {
                                    break missingId;
                                } else {
                                    id = R.id.groupData;
                                    // Groups are found by id exactly like views, so a layout
                                    // without groupData reports it as a missing required view.
                                    Group dataGroup = ViewBindings.findChildViewById(rootView, id);
                                    if (dataGroup == null) {
                                        break missingId;
                                    } else {
                                        id = R.id.groupError;
                                        Group errorGroup = ViewBindings.findChildViewById(rootView, id);
                                        if (errorGroup == null) {
                                            break missingId;
                                        } else {
                                            id = R.id.ivDownArrowIcon;
                                            ImageView downArrowIcon = ViewBindings.findChildViewById(rootView, id);
                                            if (downArrowIcon == null) {
                                                break missingId;
                                            } else {
                                                // The error title and message ids contain an
                                                // ErrorState part that the field names drop.
                                                id = R.id.tvErrorStateMessage;
                                                RenvoriaTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
                                                if (errorMessage == null) {
                                                    break missingId;
                                                } else {
                                                    id = R.id.tvErrorStateTitle;
                                                    RenvoriaTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (errorTitle == null) {
                                                        break missingId;
                                                    } else {
                                                        id = R.id.tvGoalDescription;
                                                        RenvoriaTextView goalDescription = ViewBindings.findChildViewById(rootView, id);
                                                        if (goalDescription == null) {
                                                            break missingId;
                                                        } else {
                                                            // tvGoalTitle, tvGoalType and tvGoalDescription
                                                            // share a type, so a mixed-up id here would bind the
                                                            // wrong text without any error.
                                                            id = R.id.tvGoalTitle;
                                                            RenvoriaTextView goalTitle = ViewBindings.findChildViewById(rootView, id);
                                                            if (goalTitle == null) {
                                                                break missingId;
                                                            } else {
                                                                id = R.id.tvGoalType;
                                                                RenvoriaTextView goalType = ViewBindings.findChildViewById(rootView, id);
                                                                if (goalType == null) {
                                                                    break missingId;
                                                                } else {
                                                                    id = R.id.weeklyGoalProgressView;
                                                                    WeeklyGoalProgressView weeklyGoalProgress = ViewBindings.findChildViewById(rootView, id);
                                                                    if (weeklyGoalProgress == null) {
                                                                        break missingId;
                                                                    } else {
                                                                        // Values are passed in the order they were looked
                                                                        // up, which is also the constructor's parameter
                                                                        // order and the field order. A new view is easiest
                                                                        // to add by extending all three in step.
                                                                        return new WeeklyGoalProgressSheetBinding(
                                                                            (ConstraintLayout) rootView, 
                                                                            arcShape,
                                                                            cancelButton,
                                                                            tryAgainButton,
                                                                            buttonContainer,
                                                                            dataBackground,
                                                                            dataContent,
                                                                            dataGroup,
                                                                            errorGroup,
                                                                            downArrowIcon,
                                                                            errorMessage,
                                                                            errorTitle,
                                                                            goalDescription,
                                                                            goalTitle,
                                                                            goalType,
                                                                            weeklyGoalProgress
                                                                        );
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
                            }
                        }
                    }
                }
            }
        }
        
        // Reached only through a break. For example, if arcShapeView and btnCancel are found but
        // btnTryAgain is missing, id is R.id.btnTryAgain and the message ends with its resource
        // name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
