/*
 * Binds the view_holder_game_character_coming_soon_placeholder layout, whose root is a
 * MaterialCardView with one required ImageView child, ivPlaceholder. inflate creates the tree and
 * delegates to bind, which finds that child, casts the root and builds the instance; a missing
 * child ends in a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CharacterComingSoonPlaceholderBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView ivPlaceholder;

    private CharacterComingSoonPlaceholderBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView ivPlaceholder) {
        this.rootView = rootView;
        this.ivPlaceholder = ivPlaceholder;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CharacterComingSoonPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so root is the card itself and not the parent; when
        // attachToParent is true the root is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_holder_game_character_coming_soon_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CharacterComingSoonPlaceholderBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds its ID for the error below.
        int id;
        missingId: {
            id = R.id.ivPlaceholder;
            ImageView ivPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlaceholder == null) {
                break missingId;
            }

            // The root cast runs only after ivPlaceholder is found, so a missing child is reported
            // before a wrong root type.
            return new CharacterComingSoonPlaceholderBinding((MaterialCardView) rootView, ivPlaceholder);
        }
        // Converts the ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
