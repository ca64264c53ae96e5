/*
 * Binds the dialog_with_image layout, a ConstraintLayout root with three buttons, a button
 * container, an image, and title and message texts. Callers either inflate it, with or without a
 * parent, or hand an existing root to bind. bind resolves seven children in declaration order,
 * casting each to the type its field declares, and stops at the first ID it cannot find with a
 * NullPointerException carrying that ID's resource name. Because the root is cast only in the
 * final return, a root that is not a ConstraintLayout fails only after all children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class DialogWithImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * btnNegative and btnPositive share the RenvoriaButton type, so the compiler cannot catch them
     * being swapped; a layout that gives either ID another widget type makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final RenvoriaButton btnNegative;

    /**
     * Typed differently from the other two buttons, so the layout must keep it as a
     * RenvoriaTextButton or the cast in bind fails.
     */
    @NonNull
    public final RenvoriaTextButton btnNeutral;

    @NonNull
    public final RenvoriaButton btnPositive;

    /**
     * Looked up on its own, apart from the buttons; since the search covers the whole tree below
     * the root, bind does not depend on the buttons sitting inside this container.
     */
    @NonNull
    public final ConstraintLayout clDialogButtons;

    @NonNull
    public final ImageView ivDialogImage;

    @NonNull
    public final RenvoriaTextView tvDialogMessage;

    @NonNull
    public final RenvoriaTextView tvDialogTitle;

    private DialogWithImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull RenvoriaButton btnNegative, @NonNull RenvoriaTextButton btnNeutral,
            @NonNull RenvoriaButton btnPositive, @NonNull ConstraintLayout clDialogButtons,
            @NonNull ImageView ivDialogImage, @NonNull RenvoriaTextView tvDialogMessage,
            @NonNull RenvoriaTextView tvDialogTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnNeutral = btnNeutral;
        this.btnPositive = btnPositive;
        this.clDialogButtons = clDialogButtons;
        this.ivDialogImage = ivDialogImage;
        this.tvDialogMessage = tvDialogMessage;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root comes back detached, with no parent layout
     * params.
     */
    @NonNull
    public static DialogWithImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes root the dialog's ConstraintLayout; with true,
        // the parent would be returned and the root cast in bind would apply to the wrong view.
        View root = inflater.inflate(R.layout.dialog_with_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithImageBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its ID for the error below.
        int id;
        // Trace: if tvDialogMessage is missing, the first five lookups pass, id holds
        // R.id.tvDialogMessage when the break fires, and tvDialogTitle is never searched.
        missingId: {
            id = R.id.btnNegative;
            RenvoriaButton btnNegative = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btnNeutral;
            RenvoriaTextButton btnNeutral = (RenvoriaTextButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNeutral == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            RenvoriaButton btnPositive = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.clDialogButtons;
            ConstraintLayout clDialogButtons = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clDialogButtons == null) {
                break missingId;
            }

            id = R.id.ivDialogImage;
            ImageView ivDialogImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDialogImage == null) {
                break missingId;
            }

            id = R.id.tvDialogMessage;
            RenvoriaTextView tvDialogMessage = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessage == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            RenvoriaTextView tvDialogTitle = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            // The root cast happens here, after every child lookup has succeeded.
            return new DialogWithImageBinding((ConstraintLayout) rootView, btnNegative, btnNeutral,
                    btnPositive, clDialogButtons, ivDialogImage, tvDialogMessage, tvDialogTitle);
        }
        // Builds the message from the resource name of the ID that was held when the block was
        // left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
