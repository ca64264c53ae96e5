/*
 * Binds the namerator dialog layout to typed fields. The layout has a FrameLayout root holding
 * buttonContainer, nameratorForm, nameratorList, nameratorSpinner, generatingNickname, an outside
 * view, and spin and submit buttons. bind finds eight children in order and fails on the first one
 * missing. Both inflate overloads route any new tree through bind. The root FrameLayout is also
 * exposed as container.
 */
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

public final class NameratorDialogBinding implements ViewBinding {
    private final FrameLayout root;

    public final LinearLayout buttonContainer;

    public final FrameLayout container;

    public final RenvoriaTextView generatingNickname;

    public final LinearLayout nameratorForm;

    /**
     * nameratorList is typed as NameratorRecyclerView, so the layout must use that class under
     * this id, or bind throws ClassCastException.
     */
    public final NameratorRecyclerView nameratorList;

    public final FrameLayout nameratorSpinner;

    /**
     * outside is stored as a plain View, so any view class under R.id.outside passes bind. Without
     * a cast, only View methods are available on it.
     */
    public final View outside;

    public final RenvoriaButton spinButton;

    public final RenvoriaButton submitButton;

    /**
     * bind passes the same FrameLayout as root and container, so the two fields always refer to
     * one object.
     */
    private NameratorDialogBinding(FrameLayout root, LinearLayout buttonContainer, FrameLayout container, RenvoriaTextView generatingNickname, LinearLayout nameratorForm, NameratorRecyclerView nameratorList, FrameLayout nameratorSpinner, View outside, RenvoriaButton spinButton, RenvoriaButton submitButton) {
        this.root = root;
        this.buttonContainer = buttonContainer;
        this.container = container;
        this.generatingNickname = generatingNickname;
        this.nameratorForm = nameratorForm;
        this.nameratorList = nameratorList;
        this.nameratorSpinner = nameratorSpinner;
        this.outside = outside;
        this.spinButton = spinButton;
        this.submitButton = submitButton;
    }

    public static NameratorDialogBinding bind(View view) {
        int id = R.id.buttonContainer;
        LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (buttonContainer != null) {
            // The root cast runs after buttonContainer is found. A root that is not a FrameLayout
            // throws ClassCastException here, before the remaining lookups.
            FrameLayout container = (FrameLayout) view;
            id = R.id.generatingNickname;
            RenvoriaTextView generatingNickname = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
            if (generatingNickname != null) {
                id = R.id.nameratorForm;
                LinearLayout nameratorForm = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (nameratorForm != null) {
                    id = R.id.nameratorList;
                    NameratorRecyclerView nameratorList = (NameratorRecyclerView) ViewBindings.findChildViewById(view, id);
                    if (nameratorList != null) {
                        id = R.id.nameratorSpinner;
                        // nameratorSpinner is bound as a FrameLayout, not a progress widget, so a
                        // layout change to another view type under this id breaks the cast.
                        FrameLayout nameratorSpinner = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (nameratorSpinner != null) {
                            id = R.id.outside;
                            View outside = ViewBindings.findChildViewById(view, id);
                            if (outside != null) {
                                id = R.id.spinButton;
                                RenvoriaButton spinButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
                                if (spinButton != null) {
                                    id = R.id.submitButton;
                                    RenvoriaButton submitButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
                                    // Example: if spinButton is present but submitButton is
                                    // missing, id equals R.id.submitButton and no binding is
                                    // created.
                                    if (submitButton != null)
                                        return new NameratorDialogBinding(container, buttonContainer, container, generatingNickname, nameratorForm, nameratorList, nameratorSpinner, outside, spinButton, submitButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first required view that was missing, using the id held in id at that point.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attaching, so the caller must place getRoot into a container
     * or a dialog window itself.
     */
    public static NameratorDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Attaching is done separately with addView, so the inflater's layout params come from
     * parent even when attachToParent is false.
     */
    public static NameratorDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing false means only the addView call below can attach the view. With attachToParent
        // true and a null parent, that call throws.
        View view = layoutInflater.inflate(R.layout.namerator_dialog, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
