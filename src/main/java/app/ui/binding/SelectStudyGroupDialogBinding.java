/*
 * Binds the study group selection dialog: a LinearLayout root holding an empty-state button and a
 * RecyclerView list. inflate creates the views from the layout resource and passes the root to
 * bind, which checks both child IDs. The first absent ID ends binding with a NullPointerException
 * that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

/**
 * ViewBinding for {@code R.layout.select_study_group_dialog}.
 */
public final class SelectStudyGroupDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RenvoriaButton emptyButton;

    @NonNull
    public final RecyclerView recyclerList;

    private SelectStudyGroupDialogBinding(
            @NonNull LinearLayout root,
            @NonNull RenvoriaButton emptyButton,
            @NonNull RecyclerView recyclerList
    ) {
        this.root = root;
        this.emptyButton = emptyButton;
        this.recyclerList = recyclerList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectStudyGroupDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent, if given, supplies layout params while attachToRoot stays false. Attaching
        // is done only by the addView below, which requires a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.select_study_group_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectStudyGroupDialogBinding bind(@NonNull View view) {
        int id = R.id.emptyButton;
        RenvoriaButton emptyButton = ViewBindings.findChildViewById(view, id);
        if (emptyButton == null) throw missingId(view, id);

        // The list is found under the ID list but exposed as recyclerList. A view with that ID
        // that is not a RecyclerView throws ClassCastException at this assignment.
        id = R.id.list;
        RecyclerView recyclerList = ViewBindings.findChildViewById(view, id);
        if (recyclerList == null) throw missingId(view, id);

        // The root cast to LinearLayout runs last, after both children are found.
        return new SelectStudyGroupDialogBinding(
                (LinearLayout) view,
                emptyButton,
                recyclerList
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int viewId) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }
}
