/*
 * Binds the bottom_sheet_uncategorized_renvoria layout. inflate creates the view tree and passes
 * its root to bind. bind resolves each child by id in a fixed sequence and hands them to the
 * constructor, which stores them in public final fields. getRoot returns the ConstraintLayout
 * root. Lookups stop at the first child not found, and bind then throws a NullPointerException
 * naming that id, so no binding is ever returned with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.WeeklyGoalProgressView;
import no.ixbevan.renvoria.android.studygroups.component.AnswerResultShapeView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Holds the fifteen required views of bottom_sheet_uncategorized_renvoria under a ConstraintLayout
 * root.
 */
public final class UncategorizedRenvoriaSheetBinding implements ViewBinding {
    /**
     * Cast from the view passed to bind; a non-ConstraintLayout root fails with ClassCastException
     * before construction.
     */
    private final ConstraintLayout rootView;

    /**
     * addGoal and dataContentView are nested ConstraintLayouts inside the root, separate from
     * rootView.
     */
    public final ConstraintLayout addGoal;

    public final AnswerResultShapeView arcShapeView;

    public final RenvoriaButton continueButton;

    public final View dataBackgroundView;

    public final ConstraintLayout dataContentView;

    public final View divider;

    public final ImageView downArrowIcon;

    public final RecyclerView goalList;

    public final RenvoriaTextView goalDescription;

    public final RenvoriaTextView goalTitle;

    /**
     * A ConstraintLayout Group is a helper that applies visibility and elevation to the views it
     * references, so changing it affects those views as well as itself.
     */
    public final Group groupData;

    public final SwitchCompat goalSwitch;

    public final RecyclerView subGoalList;

    public final RenvoriaTextView goalSwitchLabel;

    public final WeeklyGoalProgressView weeklyGoalProgressView;

    /**
     * Parameter order differs from field declaration order; for example goalSwitchLabel comes
     * before groupData and downArrowIcon. bind passes arguments in this parameter order, so any
     * added view must be placed consistently in both.
     */
    private UncategorizedRenvoriaSheetBinding(ConstraintLayout rootView, ConstraintLayout addGoal,
            AnswerResultShapeView arcShapeView, RenvoriaButton continueButton, View dataBackgroundView,
            ConstraintLayout dataContentView, View divider, RecyclerView goalList, RenvoriaTextView goalSwitchLabel,
            Group groupData, ImageView downArrowIcon, SwitchCompat goalSwitch, RecyclerView subGoalList,
            RenvoriaTextView goalDescription, RenvoriaTextView goalTitle,
            WeeklyGoalProgressView weeklyGoalProgressView) {
        this.rootView = rootView;
        this.addGoal = addGoal;
        this.arcShapeView = arcShapeView;
        this.continueButton = continueButton;
        this.dataBackgroundView = dataBackgroundView;
        this.dataContentView = dataContentView;
        this.divider = divider;
        this.goalList = goalList;
        this.goalSwitchLabel = goalSwitchLabel;
        this.groupData = groupData;
        this.downArrowIcon = downArrowIcon;
        this.goalSwitch = goalSwitch;
        this.subGoalList = subGoalList;
        this.goalDescription = goalDescription;
        this.goalTitle = goalTitle;
        this.weeklyGoalProgressView = weeklyGoalProgressView;
    }

    @NonNull
    public static UncategorizedRenvoriaSheetBinding bind(@NonNull View rootView) {
        int id;
        // Fifteen lookups, each setting id first. Any null breaks out with id naming the view that
        // failed, and the lookups after it are skipped.
        missingId: {
            id = R.id.addGoal;
            ConstraintLayout addGoal = ViewBindings.findChildViewById(rootView, id);
            if (addGoal == null) {
                break missingId;
            }

            id = R.id.arcShapeView;
            AnswerResultShapeView arcShapeView = ViewBindings.findChildViewById(rootView, id);
            if (arcShapeView == null) {
                break missingId;
            }

            // Several ids carry prefixes the fields drop: btnContinue becomes continueButton,
            // ivDownArrowIcon becomes downArrowIcon, setGoalSwitch becomes goalSwitch,
            // tvGoalDescription becomes goalDescription and tvGoalTitle becomes goalTitle. Error
            // messages use the id names.
            id = R.id.btnContinue;
            RenvoriaButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.dataBackgroundView;
            View dataBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (dataBackgroundView == null) {
                break missingId;
            }

            id = R.id.dataContentView;
            ConstraintLayout dataContentView = ViewBindings.findChildViewById(rootView, id);
            if (dataContentView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // goalList and subGoalList are both RecyclerViews found by separate ids; each needs
            // its own adapter set elsewhere.
            id = R.id.goalList;
            RecyclerView goalList = ViewBindings.findChildViewById(rootView, id);
            if (goalList == null) {
                break missingId;
            }

            id = R.id.goalSwitchLabel;
            RenvoriaTextView goalSwitchLabel = ViewBindings.findChildViewById(rootView, id);
            if (goalSwitchLabel == null) {
                break missingId;
            }

            id = R.id.groupData;
            Group groupData = ViewBindings.findChildViewById(rootView, id);
            if (groupData == null) {
                break missingId;
            }

            id = R.id.ivDownArrowIcon;
            ImageView downArrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (downArrowIcon == null) {
                break missingId;
            }

            // Typed as SwitchCompat by assignment, so a view with this id of another class fails
            // with ClassCastException rather than null.
            id = R.id.setGoalSwitch;
            SwitchCompat goalSwitch = ViewBindings.findChildViewById(rootView, id);
            if (goalSwitch == null) {
                break missingId;
            }

            id = R.id.subGoalList;
            RecyclerView subGoalList = ViewBindings.findChildViewById(rootView, id);
            if (subGoalList == null) {
                break missingId;
            }

            id = R.id.tvGoalDescription;
            RenvoriaTextView goalDescription = ViewBindings.findChildViewById(rootView, id);
            if (goalDescription == null) {
                break missingId;
            }

            id = R.id.tvGoalTitle;
            RenvoriaTextView goalTitle = ViewBindings.findChildViewById(rootView, id);
            if (goalTitle == null) {
                break missingId;
            }

            // Last lookup; only when weeklyGoalProgressView is also found does control reach the
            // constructor call below.
            id = R.id.weeklyGoalProgressView;
            WeeklyGoalProgressView weeklyGoalProgressView = ViewBindings.findChildViewById(rootView, id);
            if (weeklyGoalProgressView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which is also the lookup order
            // here, not the field order.
            return new UncategorizedRenvoriaSheetBinding((ConstraintLayout) rootView, addGoal, arcShapeView,
                    continueButton, dataBackgroundView, dataContentView, divider, goalList, goalSwitchLabel, groupData,
                    downArrowIcon, goalSwitch, subGoalList, goalDescription, goalTitle, weeklyGoalProgressView);
        }
        // For example, if btnContinue is missing, addGoal and arcShapeView are found first. id
        // then holds R.id.btnContinue, and the message reads "Missing required view with ID: "
        // followed by its package:id/btnContinue name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UncategorizedRenvoriaSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params. The view is attached by
        // hand below, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_uncategorized_renvoria, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
