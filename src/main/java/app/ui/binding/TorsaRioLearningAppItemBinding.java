/*
 * Binds ways_to_play_learning_app_item, whose ConstraintLayout root holds an image, a text and an
 * upsell image, and may also hold a background image and a download button. bind treats those two
 * as optional: it looks them up but stores null when they are absent. The other three must be
 * found, or a NullPointerException names the first missing id. Callers must null-check background
 * and downloadButton before using them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class TorsaRioLearningAppItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Null when the bound layout has no view with id background.
     */
    @Nullable
    public final ImageView background;

    /**
     * Null when no view with id download exists; the field name differs from that id.
     */
    @Nullable
    public final RenvoriaButton downloadButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RenvoriaTextView text;

    @NonNull
    public final ImageView upsell;

    private TorsaRioLearningAppItemBinding(@NonNull ConstraintLayout rootView,
            @Nullable ImageView background, @Nullable RenvoriaButton downloadButton,
            @NonNull ImageView image, @NonNull RenvoriaTextView text, @NonNull ImageView upsell) {
        this.rootView = rootView;
        this.background = background;
        this.downloadButton = downloadButton;
        this.image = image;
        this.text = text;
        this.upsell = upsell;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TorsaRioLearningAppItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so the new root is returned; the parent only provides
        // layout params.
        View root = inflater.inflate(R.layout.ways_to_play_learning_app_item, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TorsaRioLearningAppItemBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below; background and download are optional.
        int id;
        missingId: {
            // The id is passed directly, not through id, and there is no null check, so a missing
            // optional view never breaks out or reaches the error message.
            ImageView background = ViewBindings.findChildViewById(rootView, R.id.background);

            RenvoriaButton downloadButton = ViewBindings.findChildViewById(rootView, R.id.download);

            // From here on id tracks each lookup, so the error can only name image, text or
            // upsell.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.upsell;
            ImageView upsell = ViewBindings.findChildViewById(rootView, id);
            if (upsell == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after the three required views were found.
            return new TorsaRioLearningAppItemBinding((ConstraintLayout) rootView, background,
                    downloadButton, image, text, upsell);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
