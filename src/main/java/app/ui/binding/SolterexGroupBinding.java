/*
 * Binds three row views, back, front and middle, inside one ConstraintLayout. inflate creates the
 * layout and gives its root to bind, which finds the rows in that order and either builds the
 * holder or throws, naming the first row that is missing. The fields expose the rows directly as
 * SolterexRow, so callers get typed access without casting.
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

import no.ixbevan.renvoria.android.solterex.SolterexRow;

/**
 * Binds three solterex rows inside one ConstraintLayout.
 */
public final class SolterexGroupBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final SolterexRow backRow;

    @NonNull
    public final SolterexRow frontRow;

    @NonNull
    public final SolterexRow middleRow;

    private SolterexGroupBinding(@NonNull ConstraintLayout root,
                                @NonNull SolterexRow backRow,
                                @NonNull SolterexRow frontRow,
                                @NonNull SolterexRow middleRow) {
        this.root = root;
        this.backRow = backRow;
        this.frontRow = frontRow;
        this.middleRow = middleRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SolterexGroupBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Parent only supplies layout params; the root is attached below only when asked, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.layout_solterex_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SolterexGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookup order is back, front, middle, so if several rows are missing, the message
            // names the earliest in that order, for example backRow when none is present.
            id = R.id.backRow;
            SolterexRow backRow = ViewBindings.findChildViewById(rootView, id);
            if (backRow != null) {
                id = R.id.frontRow;
                SolterexRow frontRow = ViewBindings.findChildViewById(rootView, id);
                if (frontRow != null) {
                    id = R.id.middleRow;
                    SolterexRow middleRow = ViewBindings.findChildViewById(rootView, id);
                    if (middleRow != null) {
                        // The constructor order here is back, front, middle, which matches the
                        // parameter list.
                        return new SolterexGroupBinding((ConstraintLayout) rootView, backRow, frontRow, middleRow);
                    }
                }
            }
        }
        // For example, if backRow and frontRow exist but middleRow does not, id is R.id.middleRow
        // when this runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
