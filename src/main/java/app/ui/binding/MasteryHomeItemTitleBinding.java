/*
 * Wraps layout_mastery_home_item_title so callers get its root and title without a lookup. inflate
 * creates the view tree, optionally adds it to a parent, and passes it to bind, which checks the
 * single child and builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

/**
 * Holds the views of layout_mastery_home_item_title, whose root must be a ConstraintLayout holding
 * a RenvoriaStrokeTextView with id title.
 */
public final class MasteryHomeItemTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RenvoriaStrokeTextView title;

    private MasteryHomeItemTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull RenvoriaStrokeTextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MasteryHomeItemTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new root. A given parent still shapes the
        // root's layout params, and attaching happens just below.
        View root = inflater.inflate(R.layout.layout_mastery_home_item_title, parent, false);
        // A null parent with attachToParent true throws in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MasteryHomeItemTitleBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below.
        int id;
        missingId: {
            // With a single required child, this is the only id that can reach the error below.
            id = R.id.title;
            RenvoriaStrokeTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new MasteryHomeItemTitleBinding((ConstraintLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
