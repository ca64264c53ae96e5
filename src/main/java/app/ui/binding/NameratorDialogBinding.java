package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.game.namerator.NameratorRecyclerView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root FrameLayout is also exposed as container, so both fields point to the same view.
 */
public final class NameratorDialogBinding implements ViewBinding {
    private final FrameLayout root;

    public final LinearLayout buttonContainer;

    public final FrameLayout container;

    public final RenvoriaTextView generatingNickname;

    public final LinearLayout nameratorForm;

    public final NameratorRecyclerView nameratorList;

    public final FrameLayout nameratorSpinner;

    public final View outside;

    public final RenvoriaButton spinButton;

    public final RenvoriaButton submitButton;

    private NameratorDialogBinding(FrameLayout frameLayout, LinearLayout linearLayout, FrameLayout frameLayout2, RenvoriaTextView renvoriaTextView, LinearLayout linearLayout2, NameratorRecyclerView nameratorRecyclerView, FrameLayout frameLayout3, View view, RenvoriaButton renvoriaButton, RenvoriaButton renvoriaButton2) {
        this.root = frameLayout;
        this.buttonContainer = linearLayout;
        this.container = frameLayout2;
        this.generatingNickname = renvoriaTextView;
        this.nameratorForm = linearLayout2;
        this.nameratorList = nameratorRecyclerView;
        this.nameratorSpinner = frameLayout3;
        this.outside = view;
        this.spinButton = renvoriaButton;
        this.submitButton = renvoriaButton2;
    }

    /**
     * Children are checked in the order listed, and the first one missing ends the method;
     * container is filled from the root and not by an id lookup.
     */
    public static NameratorDialogBinding bind(View view) {
        int i = R.id.buttonContainer;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            // The root is cast right after the first lookup succeeds, so a view that is not a
            // FrameLayout fails with ClassCastException before any later id is checked.
            FrameLayout frameLayout = (FrameLayout) view;
            i = R.id.generatingNickname;
            RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
            if (renvoriaTextView != null) {
                i = R.id.nameratorForm;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout2 != null) {
                    i = R.id.nameratorList;
                    NameratorRecyclerView nameratorRecyclerView = (NameratorRecyclerView) ViewBindings.findChildViewById(view, i);
                    if (nameratorRecyclerView != null) {
                        i = R.id.nameratorSpinner;
                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                        if (frameLayout2 != null) {
                            i = R.id.outside;
                            View view3 = ViewBindings.findChildViewById(view, i);
                            if (view3 != null) {
                                i = R.id.spinButton;
                                RenvoriaButton renvoriaButton = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
                                if (renvoriaButton != null) {
                                    i = R.id.submitButton;
                                    RenvoriaButton renvoriaButton2 = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
                                    if (renvoriaButton2 != null)
                                        return new NameratorDialogBinding(frameLayout, linearLayout, frameLayout, renvoriaTextView, linearLayout2, nameratorRecyclerView, frameLayout2, view3, renvoriaButton, renvoriaButton2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first required view that was missing, using the id held in i at that point.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Creates an unattached root, which suits a view that the caller puts into a dialog window
     * itself.
     */
    public static NameratorDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Attaching is done separately with addView, so the inflater's layout params come from
     * viewGroup even when z is false.
     */
    public static NameratorDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.namerator_dialog, viewGroup, false);
        if (z)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
