/*
 * Binds the views of an already inflated empty-state layout: a ConstraintLayout root holding an
 * image and a stroke text view. Only bind is offered, so the caller inflates or includes the
 * layout itself and passes its root in. bind throws NullPointerException naming the first child id
 * it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class EmptyStateBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView emptyStateImage;
    public final RenvoriaStrokeTextView emptyStateMessage;
    public final ConstraintLayout rootLayout;

    /**
     * Parameter order differs from field order (root, rootLayout, then the two children), and bind
     * passes the same root object for the first two.
     */
    private EmptyStateBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
            ImageView emptyStateImage, RenvoriaStrokeTextView emptyStateMessage) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.emptyStateImage = emptyStateImage;
        this.emptyStateMessage = emptyStateMessage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EmptyStateBinding bind(View rootView) {
                int id;
missingId: {
            // Casting first means a root of another type throws ClassCastException before any
            // child is looked up.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.emptyStateImage;
            ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateImage != null) {
                id = R.id.emptyStateMessage;
                RenvoriaStrokeTextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
                if (emptyStateMessage != null) {
                    // rootLayout goes in as both rootView and rootLayout, so getRoot() and the
                    // field return one object.
                    return new EmptyStateBinding(rootLayout, rootLayout, emptyStateImage, emptyStateMessage);
                }
            }
        }
        // When the image was found but the text was not, id still holds R.id.emptyStateMessage,
        // and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
