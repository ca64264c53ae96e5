/*
 * Binds the image editor layout's views to typed fields, so callers can reach them without
 * repeated lookups. Both inflate overloads inflate R.layout.activity_image_editor and pass the new
 * view to bind. bind searches the view's children by ID in a fixed order and builds the binding
 * only when all thirteen required views are found; otherwise it throws, naming the first ID that
 * is missing. The top bar gets its own ConfirmDialogBinding, and the root RelativeLayout is held
 * twice: privately behind getRoot and publicly as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.creator.shapeseditor.ShapesEditorView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an instance exists.
 */
public final class ActivityImageEditorBinding implements ViewBinding {
    public final RenvoriaButton addCorrectAreaButton;
    public final RenvoriaEditText altText;
    public final RenvoriaEditText altTextEditor;
    public final RenvoriaEditText credits;
    public final RenvoriaEditText creditsEditor;
    public final RenvoriaButton cropButton;
    public final LinearLayout cropButtonLayout;
    public final View divider;
    public final ShapesEditorView image;
    /**
     * Holds the same RelativeLayout instance as rootView, since bind passes the inflated root for
     * both constructor arguments.
     */
    public final RelativeLayout rootLayout;
    public final RecyclerView imageRevealList;
    public final View overlay;
    public final LinearLayout revealSection;
    /**
     * Returned by getRoot; this is the view that was handed to bind.
     */
    private final RelativeLayout rootView;
    /**
     * A nested binding over the view with ID topBar, so its children are reached through this
     * object rather than directly.
     */
    public final ConfirmDialogBinding topBar;

    /**
     * Parameter order must match the argument order in bind; the first and eleventh arguments are
     * the same root view.
     */
    private ActivityImageEditorBinding(RelativeLayout relativeLayout, RenvoriaButton renvoriaButton, RenvoriaEditText renvoriaEditText, RenvoriaEditText renvoriaEditText2, RenvoriaEditText renvoriaEditText3, RenvoriaEditText renvoriaEditText4, RenvoriaButton renvoriaButton2, LinearLayout linearLayout, View view, ShapesEditorView shapesEditorView, RelativeLayout relativeLayout2, RecyclerView recyclerView, View view2, LinearLayout linearLayout2, ConfirmDialogBinding confirmDialogBinding) {
        this.rootView = relativeLayout;
        this.addCorrectAreaButton = renvoriaButton;
        this.altText = renvoriaEditText;
        this.altTextEditor = renvoriaEditText2;
        this.credits = renvoriaEditText3;
        this.creditsEditor = renvoriaEditText4;
        this.cropButton = renvoriaButton2;
        this.cropButtonLayout = linearLayout;
        this.divider = view;
        this.image = shapesEditorView;
        this.rootLayout = relativeLayout2;
        this.imageRevealList = recyclerView;
        this.overlay = view2;
        this.revealSection = linearLayout2;
        this.topBar = confirmDialogBinding;
    }

    /**
     * Each lookup runs only if the one before it succeeded, so the order of the nested checks
     * decides which ID the exception reports when several views are missing.
     */
    public static ActivityImageEditorBinding bind(View view) {
        // id is overwritten before every lookup, so when the chain breaks it still holds the ID
        // that failed; the throw at the end reads it.
        int id = R.id.addCorrectAreaButton;
        RenvoriaButton renvoriaButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
        if (renvoriaButton != null) {
            id = R.id.altText;
            RenvoriaEditText renvoriaEditText = (RenvoriaEditText) ViewBindings.findChildViewById(view, id);
            if (renvoriaEditText != null) {
                id = R.id.altTextEditor;
                RenvoriaEditText renvoriaEditText2 = (RenvoriaEditText) ViewBindings.findChildViewById(view, id);
                if (renvoriaEditText2 != null) {
                    id = R.id.credits;
                    RenvoriaEditText renvoriaEditText3 = (RenvoriaEditText) ViewBindings.findChildViewById(view, id);
                    if (renvoriaEditText3 != null) {
                        id = R.id.creditsEditor;
                        RenvoriaEditText renvoriaEditText4 = (RenvoriaEditText) ViewBindings.findChildViewById(view, id);
                        if (renvoriaEditText4 != null) {
                            id = R.id.cropButton;
                            RenvoriaButton renvoriaButton2 = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
                            if (renvoriaButton2 != null) {
                                id = R.id.cropButtonLayout;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout != null) {
                                    id = R.id.divider;
                                    View root = ViewBindings.findChildViewById(view, id);
                                    if (root != null) {
                                        id = R.id.image;
                                        ShapesEditorView shapesEditorView = (ShapesEditorView) ViewBindings.findChildViewById(view, id);
                                        if (shapesEditorView != null) {
                                            // The cast comes after the image lookup, so if the
                                            // root is not a RelativeLayout this fails with
                                            // ClassCastException only once the first nine children
                                            // have been found.
                                            RelativeLayout relativeLayout = (RelativeLayout) view;
                                            id = R.id.imageRevealList;
                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (recyclerView != null) {
                                                id = R.id.overlay;
                                                View root2 = ViewBindings.findChildViewById(view, id);
                                                if (root2 != null) {
                                                    id = R.id.revealSection;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout2 != null) {
                                                        id = R.id.topBar;
                                                        View root3 = ViewBindings.findChildViewById(view, id);
                                                        if (root3 != null) {
                                                            // ConfirmDialogBinding.bind runs on the topBar view
                                                            // only here, after all the other views were found;
                                                            // the root is passed twice to fill rootView and
                                                            // rootLayout.
                                                            return new ActivityImageEditorBinding(relativeLayout, renvoriaButton, renvoriaEditText, renvoriaEditText2, renvoriaEditText3, renvoriaEditText4, renvoriaButton2, linearLayout, root, shapesEditorView, relativeLayout, recyclerView, root2, linearLayout2, ConfirmDialogBinding.bind(root3));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; getResourceName turns the saved numeric id
        // into its resource name for the message.
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(id)).toString());
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached.
     */
    public static ActivityImageEditorBinding inflate(LayoutInflater parent) {
        return ActivityImageEditorBinding.inflate(parent, null, false);
    }

    /**
     * When attachToRoot is true, root must be non-null, because addView is called on it.
     */
    public static ActivityImageEditorBinding inflate(LayoutInflater parent, ViewGroup root, boolean attachToRoot) {
        // Passing root with attach set to false lets the inflater build layout params suited to
        // root without adding the view, so the returned object is always the inflated view itself
        // and never root.
        View view = parent.inflate(R.layout.activity_image_editor, root, false);
        // Attaching by hand after inflating gives the same effect as attaching during inflation,
        // while keeping the inflated view in hand for bind.
        if (attachToRoot) {
            root.addView(view);
        }
        return ActivityImageEditorBinding.bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
