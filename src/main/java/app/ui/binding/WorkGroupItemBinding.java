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
 * Binds a work group list item with a LinearLayout root, also exposed as wrapper, that holds a
 * card with its background layout, group name, member avatars, a not-member text and an org
 * container with an org name. bind looks up those seven children in a fixed order and throws
 * naming the first id it cannot find. The root is cast only after every child has been found.
 * inflate inflates layout_work_group_item, optionally adds it to the parent, then binds it.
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

    /**
     * Same instance as wrapper; both come from the single cast in bind.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Holds the root LinearLayout, not a child view.
     */
    @NonNull
    public final LinearLayout wrapper;

    /**
     * root and wrapper are separate parameters, but bind passes the same LinearLayout for both.
     */
    private WorkGroupItemBinding(LinearLayout root, CardView card, ConstraintLayout cardBackground, RenvoriaTextView groupName, MembersView membersAvatars, RenvoriaTextView notMember, LinearLayout orgContainer, RenvoriaTextView orgName, LinearLayout wrapper) {
        this.root = root;
        this.card = card;
        this.cardBackground = cardBackground;
        this.groupName = groupName;
        this.membersAvatars = membersAvatars;
        this.notMember = notMember;
        this.orgContainer = orgContainer;
        this.orgName = orgName;
        this.wrapper = wrapper;
    }

    @NonNull
    public static WorkGroupItemBinding bind(@NonNull View view) {
        // id always holds the id being checked. If membersAvatars is absent, card, cardBackground
        // and groupName pass, id becomes R.id.membersAvatars, and that name is reported.
        int id = R.id.card;
        CardView card = (CardView) ViewBindings.findChildViewById(view, id);
        if (card != null) {
            id = R.id.cardBackground;
            ConstraintLayout cardBackground = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (cardBackground != null) {
                id = R.id.groupName;
                RenvoriaTextView groupName = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                if (groupName != null) {
                    id = R.id.membersAvatars;
                    // The avatars are cast to MembersView, so a view of another class with this id
                    // throws ClassCastException rather than the missing-view message.
                    MembersView membersAvatars = (MembersView) ViewBindings.findChildViewById(view, id);
                    if (membersAvatars != null) {
                        id = R.id.notMember;
                        RenvoriaTextView notMember = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                        if (notMember != null) {
                            id = R.id.orgContainer;
                            LinearLayout orgContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (orgContainer != null) {
                                id = R.id.orgName;
                                RenvoriaTextView orgName = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                if (orgName != null) {
                                    // The root is cast only after all seven children are found; a
                                    // root that is not a LinearLayout throws ClassCastException
                                    // here.
                                    LinearLayout wrapper = (LinearLayout) view;
                                    // wrapper fills both the root and the wrapper parameters.
                                    return new WorkGroupItemBinding(wrapper, card, cardBackground, groupName, membersAvatars, notMember, orgContainer, orgName, wrapper);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here, so only the first missing id is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static WorkGroupItemBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated root as the bound view; attachToParent decides whether it is
        // then added to the parent.
        View root = layoutInflater.inflate(R.layout.layout_work_group_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout held in wrapper.
        return this.root;
    }
}
