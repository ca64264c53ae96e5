/*
 * View binding for the complete-profile dialog layout. inflate loads the layout with an optional
 * parent and passes its root to bind. bind resolves ten required children by ID one after another
 * in a nested chain, casts the root to LinearLayout and returns an object exposing each child as a
 * typed final field. The first ID that cannot be found ends the chain with a NullPointerException
 * whose message carries that ID's resource name, so later IDs are never looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.AspectRatioRelativeLayout;
import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CompleteProfileDialogBinding implements ViewBinding {
    /**
     * Bound from R.id.cancel, not from an ID named after the field.
     */
    public final RenvoriaButton cancelButton;
    public final RenvoriaButton createButton;
    /**
     * Typed as AppCompatImageView, whereas removeContent is a plain ImageView; bind casts each
     * found view to its declared type.
     */
    public final AppCompatImageView image;
    public final RelativeLayout imageContainer;
    /**
     * bind casts the view for this ID to AspectRatioRelativeLayout, so the layout must declare
     * that class there.
     */
    public final AspectRatioRelativeLayout imageParent;
    public final LinearLayout imagePlaceholder;
    public final ImageView removeContent;
    /**
     * The dialog's top-level view, which bind casts to LinearLayout.
     */
    private final LinearLayout root;
    public final RenvoriaTextView titleLabel;
    public final RenvoriaEditText username;
    public final RenvoriaTextView usernameLabel;

    private CompleteProfileDialogBinding(LinearLayout root, RenvoriaButton cancelButton, RenvoriaButton createButton, AppCompatImageView image, RelativeLayout imageContainer, AspectRatioRelativeLayout imageParent, LinearLayout imagePlaceholder, ImageView removeContent, RenvoriaTextView titleLabel, RenvoriaEditText username, RenvoriaTextView usernameLabel) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.createButton = createButton;
        this.image = image;
        this.imageContainer = imageContainer;
        this.imageParent = imageParent;
        this.imagePlaceholder = imagePlaceholder;
        this.removeContent = removeContent;
        this.titleLabel = titleLabel;
        this.username = username;
        this.usernameLabel = usernameLabel;
    }

    public static CompleteProfileDialogBinding bind(View view) {
        // i holds the ID of the failed lookup and resourceName its readable name; each failure
        // branch sets both and then throws.
        int i;
        String resourceName;
        // Lookups run in this fixed order: cancel, createButton, image, imageContainer,
        // imageParent, imagePlaceholder, removeContent, titleLabel, username, usernameLabel.
        // Reordering them changes which ID an error reports when several are absent.
        RenvoriaButton cancelButton = (RenvoriaButton) ViewBindings.findChildViewById(view, R.id.cancel);
        if (cancelButton != null) {
            RenvoriaButton createButton = (RenvoriaButton) ViewBindings.findChildViewById(view, R.id.createButton);
            if (createButton != null) {
                AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image);
                if (image != null) {
                    RelativeLayout imageContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.imageContainer);
                    if (imageContainer != null) {
                        AspectRatioRelativeLayout imageParent = (AspectRatioRelativeLayout) ViewBindings.findChildViewById(view, R.id.imageParent);
                        if (imageParent != null) {
                            LinearLayout imagePlaceholder = (LinearLayout) ViewBindings.findChildViewById(view, R.id.imagePlaceholder);
                            if (imagePlaceholder != null) {
                                ImageView removeContent = (ImageView) ViewBindings.findChildViewById(view, R.id.removeContent);
                                if (removeContent != null) {
                                    RenvoriaTextView titleLabel = (RenvoriaTextView) ViewBindings.findChildViewById(view, R.id.titleLabel);
                                    if (titleLabel != null) {
                                        RenvoriaEditText username = (RenvoriaEditText) ViewBindings.findChildViewById(view, R.id.username);
                                        if (username != null) {
                                            RenvoriaTextView usernameLabel = (RenvoriaTextView) ViewBindings.findChildViewById(view, R.id.usernameLabel);
                                            if (usernameLabel != null) {
                                                // All ten children were found; the root cast throws
                                                // ClassCastException if the layout's top view is not
                                                // a LinearLayout.
                                                return new CompleteProfileDialogBinding((LinearLayout) view, cancelButton, createButton, image, imageContainer, imageParent, imagePlaceholder, removeContent, titleLabel, username, usernameLabel);
                                            }
                                            // Only usernameLabel is absent here; every earlier
                                            // lookup succeeded.
                                            i = R.id.usernameLabel;
                                            resourceName = view.getResources().getResourceName(i);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                        // Failure branches unwind from the innermost lookup
                                        // outward, so each throw sits right after the if that
                                        // guarded its ID.
                                        i = R.id.username;
                                        resourceName = view.getResources().getResourceName(i);
                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                    }
                                    i = R.id.titleLabel;
                                    resourceName = view.getResources().getResourceName(i);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                                i = R.id.removeContent;
                                resourceName = view.getResources().getResourceName(i);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            // For example, a layout without imagePlaceholder fails here with a
                            // message ending in that ID's resource name, and removeContent and the
                            // later IDs are never checked.
                            i = R.id.imagePlaceholder;
                            resourceName = view.getResources().getResourceName(i);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                        i = R.id.imageParent;
                        resourceName = view.getResources().getResourceName(i);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    i = R.id.imageContainer;
                    resourceName = view.getResources().getResourceName(i);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                i = R.id.image;
                resourceName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            i = R.id.createButton;
            resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached when the first lookup, R.id.cancel, fails, so no other child was looked up.
        i = R.id.cancel;
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CompleteProfileDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout params; the root is
        // added by hand below when attachToParent is true, which then requires a non-null
        // viewGroup.
        View root = layoutInflater.inflate(R.layout.complete_profile_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Binding runs after any attach, so a missing ID throws with the root already added to the
        // parent.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
