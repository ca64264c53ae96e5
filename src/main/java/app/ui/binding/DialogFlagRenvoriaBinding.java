/*
 * View binding for the flag dialog layout, whose top view is a ScrollView. inflate loads the
 * layout and passes its root to bind, which looks up eleven required children by ID in a nested
 * chain. It then builds an object holding them as typed final fields. The first ID that is not
 * found stops the chain with a NullPointerException naming that ID, and no later lookup runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class DialogFlagRenvoriaBinding implements ViewBinding {
    /**
     * Bound from R.id.cancel; the complete-profile binding uses the same ID name, and each lookup
     * is resolved only within its own inflated layout.
     */
    public final RenvoriaButton cancelButton;
    public final AppCompatSpinner contentSpinner;
    public final RenvoriaTextView contentTitle;
    /**
     * Free-text entry typed as RenvoriaEditText; bind casts the found view to that class.
     */
    public final RenvoriaEditText extraDetails;
    public final RenvoriaTextView extraDetailsTitle;
    /**
     * Bound from R.id.flag, not from an ID matching the field name.
     */
    public final RenvoriaButton flagButton;
    /**
     * A LinearLayout found inside the root, distinct from the root itself.
     */
    public final LinearLayout flagParentView;
    public final RenvoriaTextView privacyMessage;
    /**
     * Both spinners are AppCompatSpinner; this class never touches their adapters or selections.
     */
    public final AppCompatSpinner reasonSpinner;
    public final RenvoriaTextView reasonTitle;
    /**
     * The ScrollView passed to bind, returned by getRoot.
     */
    private final ScrollView root;
    public final RenvoriaTextView title;

    private DialogFlagRenvoriaBinding(ScrollView root, RenvoriaButton cancelButton, AppCompatSpinner contentSpinner, RenvoriaTextView contentTitle, RenvoriaEditText extraDetails, RenvoriaTextView extraDetailsTitle, RenvoriaButton flagButton, LinearLayout flagParentView, RenvoriaTextView privacyMessage, AppCompatSpinner reasonSpinner, RenvoriaTextView reasonTitle, RenvoriaTextView title) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.contentSpinner = contentSpinner;
        this.contentTitle = contentTitle;
        this.extraDetails = extraDetails;
        this.extraDetailsTitle = extraDetailsTitle;
        this.flagButton = flagButton;
        this.flagParentView = flagParentView;
        this.privacyMessage = privacyMessage;
        this.reasonSpinner = reasonSpinner;
        this.reasonTitle = reasonTitle;
        this.title = title;
    }

    public static DialogFlagRenvoriaBinding bind(View view) {
        // Slots for the failing ID and its resource name, assigned on each failure path just
        // before the throw.
        int i;
        String resourceName;
        // Lookups run in the order cancel, contentSpinner, contentTitle, extraDetails,
        // extraDetailsTitle, flag, flagParentView, privacyMessage, reasonSpinner, reasonTitle,
        // title; with several IDs absent, only the earliest is reported.
        RenvoriaButton cancelButton = (RenvoriaButton) ViewBindings.findChildViewById(view, R.id.cancel);
        if (cancelButton != null) {
            AppCompatSpinner contentSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, R.id.contentSpinner);
            if (contentSpinner != null) {
                RenvoriaTextView contentTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, R.id.contentTitle);
                if (contentTitle != null) {
                    RenvoriaEditText extraDetails = (RenvoriaEditText) ViewBindings.findChildViewById(view, R.id.extraDetails);
                    if (extraDetails != null) {
                        RenvoriaTextView extraDetailsTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, R.id.extraDetailsTitle);
                        if (extraDetailsTitle != null) {
                            RenvoriaButton flagButton = (RenvoriaButton) ViewBindings.findChildViewById(view, R.id.flag);
                            if (flagButton != null) {
                                // At this point six lookups have succeeded, but a failure below
                                // still discards them, since nothing is returned.
                                LinearLayout flagParentView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.flagParentView);
                                if (flagParentView != null) {
                                    RenvoriaTextView privacyMessage = (RenvoriaTextView) ViewBindings.findChildViewById(view, R.id.privacyMessage);
                                    if (privacyMessage != null) {
                                        AppCompatSpinner reasonSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, R.id.reasonSpinner);
                                        if (reasonSpinner != null) {
                                            RenvoriaTextView reasonTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, R.id.reasonTitle);
                                            if (reasonTitle != null) {
                                                RenvoriaTextView title = (RenvoriaTextView) ViewBindings.findChildViewById(view, R.id.title);
                                                if (title != null) {
                                                    // Requires the root to be a ScrollView; any other
                                                    // root type throws ClassCastException even when all
                                                    // eleven children exist.
                                                    return new DialogFlagRenvoriaBinding((ScrollView) view, cancelButton, contentSpinner, contentTitle, extraDetails, extraDetailsTitle, flagButton, flagParentView, privacyMessage, reasonSpinner, reasonTitle, title);
                                                }
                                                // Only title is absent; the other ten lookups
                                                // succeeded.
                                                i = R.id.title;
                                                resourceName = view.getResources().getResourceName(i);
                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                            }
                                            i = R.id.reasonTitle;
                                            resourceName = view.getResources().getResourceName(i);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                        // Example: a layout lacking reasonSpinner passes the first
                                        // eight checks, then throws here, and reasonTitle and
                                        // title are never searched for.
                                        i = R.id.reasonSpinner;
                                        resourceName = view.getResources().getResourceName(i);
                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                    }
                                    i = R.id.privacyMessage;
                                    resourceName = view.getResources().getResourceName(i);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                                i = R.id.flagParentView;
                                resourceName = view.getResources().getResourceName(i);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            // The message names the flag ID, not flagButton, because the resource
                            // name comes from R.id.flag.
                            i = R.id.flag;
                            resourceName = view.getResources().getResourceName(i);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                        i = R.id.extraDetailsTitle;
                        resourceName = view.getResources().getResourceName(i);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    i = R.id.extraDetails;
                    resourceName = view.getResources().getResourceName(i);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                i = R.id.contentTitle;
                resourceName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            i = R.id.contentSpinner;
            resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached when R.id.cancel is absent; this is the first check, so no other child was
        // looked up.
        i = R.id.cancel;
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogFlagRenvoriaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the parent, if one is given, only shapes layout params;
        // attaching happens below.
        View root = layoutInflater.inflate(R.layout.dialog_flag_renvoria, viewGroup, false);
        // A true flag with a null viewGroup throws NullPointerException at addView.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after the attach, so a failed lookup leaves the root already added to the
        // parent.
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        return this.root;
    }
}
