/*
 * Binds an existing view tree with text views for a name, a nickname, a place number and points,
 * plus a Group. No inflate is offered, so the caller supplies the root. bind resolves the children
 * by id, checks each for null, and builds the instance. The root ConstraintLayout is stored both
 * privately for getRoot and publicly as contentLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SharingPointsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so setting it
     * changes those views together.
     */
    @NonNull
    public final Group nicknameAndPointsGroup;

    /**
     * Same object as rootView, exposed under this public name.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RenvoriaTextView sharingRenvoriaName;

    @NonNull
    public final RenvoriaTextView sharingNickname;

    @NonNull
    public final RenvoriaTextView sharingPlaceNumber;

    @NonNull
    public final RenvoriaTextView sharingPoints;

    private SharingPointsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group nicknameAndPointsGroup, @NonNull ConstraintLayout contentLayout,
            @NonNull RenvoriaTextView sharingRenvoriaName, @NonNull RenvoriaTextView sharingNickname,
            @NonNull RenvoriaTextView sharingPlaceNumber, @NonNull RenvoriaTextView sharingPoints) {
        this.rootView = rootView;
        this.nicknameAndPointsGroup = nicknameAndPointsGroup;
        this.contentLayout = contentLayout;
        this.sharingRenvoriaName = sharingRenvoriaName;
        this.sharingNickname = sharingNickname;
        this.sharingPlaceNumber = sharingPlaceNumber;
        this.sharingPoints = sharingPoints;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SharingPointsBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.nicknameAndPointsGroup;
            // The Group is itself a View in the tree, so it is found like any other child.
            Group nicknameAndPointsGroup = ViewBindings.findChildViewById(rootView, id);
            if (nicknameAndPointsGroup == null) {
                break missingId;
            }

            // A cast, not a lookup, so id keeps the Group's id and nothing can break here. A root
            // that is not a ConstraintLayout throws ClassCastException at this point, after the
            // Group was found.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.sharingRenvoriaName;
            RenvoriaTextView sharingRenvoriaName = ViewBindings.findChildViewById(rootView, id);
            if (sharingRenvoriaName == null) {
                break missingId;
            }

            id = R.id.sharingNickname;
            RenvoriaTextView sharingNickname = ViewBindings.findChildViewById(rootView, id);
            if (sharingNickname == null) {
                break missingId;
            }

            id = R.id.sharingPlaceNumber;
            RenvoriaTextView sharingPlaceNumber = ViewBindings.findChildViewById(rootView, id);
            if (sharingPlaceNumber == null) {
                break missingId;
            }

            id = R.id.sharingPoints;
            RenvoriaTextView sharingPoints = ViewBindings.findChildViewById(rootView, id);
            if (sharingPoints == null) {
                break missingId;
            }

            // rootView and contentLayout are passed as the same object.
            return new SharingPointsBinding((ConstraintLayout) rootView, nicknameAndPointsGroup,
                    contentLayout, sharingRenvoriaName, sharingNickname, sharingPlaceNumber,
                    sharingPoints);
        }
        // id holds the lookup that failed, in declaration order: nicknameAndPointsGroup,
        // sharingRenvoriaName, sharingNickname, sharingPlaceNumber, sharingPoints.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
