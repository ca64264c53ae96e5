/*
 * Wraps an existing view tree whose root is a ConstraintLayout with three required RenvoriaButton
 * children: cameraButton, galleryButton and pasteButton. There is no inflate method, so callers
 * must pass an already inflated root to bind. bind checks the three ids in that order and throws,
 * naming the first one absent. The root is stored twice: privately for getRoot and publicly as
 * rootView2.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class ImageSourceBinding implements ViewBinding {
    @NonNull
    public final RenvoriaButton cameraButton;
    @NonNull
    public final RenvoriaButton galleryButton;
    @NonNull
    public final RenvoriaButton pasteButton;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootView2;

    private ImageSourceBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout rootView2,
        @NonNull RenvoriaButton cameraButton,
        @NonNull RenvoriaButton galleryButton,
        @NonNull RenvoriaButton pasteButton
    ) {
        this.rootView = rootView;
        this.rootView2 = rootView2;
        this.cameraButton = cameraButton;
        this.galleryButton = galleryButton;
        this.pasteButton = pasteButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageSourceBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException even when all three buttons exist.
        ConstraintLayout rootView2 = (ConstraintLayout) rootView;
        // id holds the id of the lookup in progress. The exception at the end names the first
        // button not found, for example galleryButton when only cameraButton exists.
        int id = R.id.cameraButton;
        RenvoriaButton cameraButton_view = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
        if (cameraButton_view != null) {
            id = R.id.galleryButton;
            RenvoriaButton galleryButton_view = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
            if (galleryButton_view != null) {
                id = R.id.pasteButton;
                RenvoriaButton pasteButton_view = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
                if (pasteButton_view != null) {
                    // The root is cast again for the private field. Both fields end up referring
                    // to the same ConstraintLayout.
                    return new ImageSourceBinding(
                        (ConstraintLayout) rootView,
                        rootView2,
                        cameraButton_view,
                        galleryButton_view,
                        pasteButton_view
                    );
                }
            }
        }
        // Builds the message from the resource name of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
