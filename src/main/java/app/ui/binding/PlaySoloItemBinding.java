/*
 * Binds the learner_experience_play_solo_item layout: a ConstraintLayout root with a shaped image,
 * a title and two "unavailable" icons. inflate creates the tree and passes its root to bind. bind
 * finds the four children by id in order and returns a binding only when all are present.
 * Otherwise it throws, naming the first missing id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlaySoloItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ShapeableImageView image;

    public final RenvoriaTextView title;

    public final ImageView unavailableBackgroundIcon;

    public final ImageView unavailableIcon;

    private PlaySoloItemBinding(ConstraintLayout rootView, ShapeableImageView image, RenvoriaTextView title,
            ImageView unavailableBackgroundIcon, ImageView unavailableIcon) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.unavailableBackgroundIcon = unavailableBackgroundIcon;
        this.unavailableIcon = unavailableIcon;
    }

    @NonNull
    public static PlaySoloItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Field names drop the playSoloGame prefix of the ids: playSoloGameImage becomes
            // image, playSoloGameTitle becomes title, and so on.
            id = R.id.playSoloGameImage;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.playSoloGameTitle;
            RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The two unavailable icons are separate required views. Both must exist even if only
            // one is shown at a time.
            id = R.id.playSoloGameUnavailableBackgroundIcon;
            ImageView unavailableBackgroundIcon = ViewBindings.findChildViewById(rootView, id);
            if (unavailableBackgroundIcon == null) {
                break missingId;
            }

            id = R.id.playSoloGameUnavailableIcon;
            ImageView unavailableIcon = ViewBindings.findChildViewById(rootView, id);
            if (unavailableIcon == null) {
                break missingId;
            }

            return new PlaySoloItemBinding((ConstraintLayout) rootView, image, title, unavailableBackgroundIcon,
                    unavailableIcon);
        }
        // id holds the last id tried. If playSoloGameTitle is missing, image was already found and
        // the message names playSoloGameTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlaySoloItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the parent only provides layout params. A true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.learner_experience_play_solo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
