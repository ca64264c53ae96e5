/*
 * Binds share_dialog_button, a LinearLayout with a circle-masked image and a text label. inflate
 * inflates the layout against the given parent without attaching, adds it when asked, and passes
 * the root to bind. bind finds shareButtonImage and then shareButtonText, throwing
 * NullPointerException naming whichever one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CircleMaskedImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ShareDialogButtonBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CircleMaskedImageView shareButtonImage;
    public final RenvoriaTextView shareButtonText;

    private ShareDialogButtonBinding(LinearLayout rootView, CircleMaskedImageView shareButtonImage,
            RenvoriaTextView shareButtonText) {
        this.rootView = rootView;
        this.shareButtonImage = shareButtonImage;
        this.shareButtonText = shareButtonText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No one-argument overload here; pass a null parent with attachToParent false to inflate
     * standalone.
     */
    public static ShareDialogButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach false keeps the returned view the button root, with layout params taken from the
        // parent when one is given.
        View root = inflater.inflate(R.layout.share_dialog_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShareDialogButtonBinding bind(View rootView) {
                int id;
missingId: {
            id = R.id.shareButtonImage;
            CircleMaskedImageView shareButtonImage = ViewBindings.findChildViewById(rootView, id);
            if (shareButtonImage != null) {
                id = R.id.shareButtonText;
                RenvoriaTextView shareButtonText = ViewBindings.findChildViewById(rootView, id);
                if (shareButtonText != null) {
                    // The root is cast to LinearLayout only once both children exist, so a
                    // mismatched root type shows as ClassCastException, not the missing-view
                    // message.
                    return new ShareDialogButtonBinding((LinearLayout) rootView, shareButtonImage, shareButtonText);
                }
            }
        }
        // If the image is missing, the text id is never searched and the message names
        // shareButtonImage.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
