package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.studygroups.component.MembersView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Binds a work group item whose root is a LinearLayout.
 */
public final class WorkGroupItemBinding implements ViewBinding {

    @NonNull
    public final CardView card;

    @NonNull
    public final ConstraintLayout cardBackground;

    @NonNull
    public final RenvoriaTextView groupName;

    @NonNull
    public final MembersView membersAvatars;

    @NonNull
    public final RenvoriaTextView notMember;

    @NonNull
    public final LinearLayout orgContainer;

    @NonNull
    public final RenvoriaTextView orgName;

    @NonNull
    private final LinearLayout root;

    /**
     * The wrapper field and the root are the same LinearLayout instance; bind passes it twice.
     */
    @NonNull
    public final LinearLayout wrapper;

    private WorkGroupItemBinding(LinearLayout linearLayout, CardView cardView, ConstraintLayout constraintLayout, RenvoriaTextView renvoriaTextView, MembersView membersView, RenvoriaTextView renvoriaTextView2, LinearLayout linearLayout2, RenvoriaTextView renvoriaTextView3, LinearLayout linearLayout3) {
        this.root = linearLayout;
        this.card = cardView;
        this.cardBackground = constraintLayout;
        this.groupName = renvoriaTextView;
        this.membersAvatars = membersView;
        this.notMember = renvoriaTextView2;
        this.orgContainer = linearLayout2;
        this.orgName = renvoriaTextView3;
        this.wrapper = linearLayout3;
    }

    @NonNull
    public static WorkGroupItemBinding bind(@NonNull View view) {
        // The id variable tracks which lookup is in progress so the error names the missing child.
        int i = R.id.card;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
        if (cardView != null) {
            i = R.id.cardBackground;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                i = R.id.groupName;
                RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                if (renvoriaTextView != null) {
                    i = R.id.membersAvatars;
                    MembersView membersView = (MembersView) ViewBindings.findChildViewById(view, i);
                    if (membersView != null) {
                        i = R.id.notMember;
                        RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                        if (renvoriaTextView2 != null) {
                            i = R.id.orgContainer;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout != null) {
                                i = R.id.orgName;
                                RenvoriaTextView renvoriaTextView3 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                if (renvoriaTextView3 != null) {
                                    // The root cast happens only after all children are found, so
                                    // a missing child is reported before a wrong root type.
                                    LinearLayout linearLayout2 = (LinearLayout) view;
                                    return new WorkGroupItemBinding(linearLayout2, cardView, constraintLayout, renvoriaTextView, membersView, renvoriaTextView2, linearLayout, renvoriaTextView3, linearLayout2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup above ends here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static WorkGroupItemBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the inflated root as the bound view; z decides whether it is
        // then added to the parent.
        View inflate = layoutInflater.inflate(R.layout.layout_work_group_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
