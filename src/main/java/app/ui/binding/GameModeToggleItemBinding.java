/*
 * Binds a single-toggle row: bind looks up the one required switch and pairs it with the
 * ConstraintLayout root, while inflate creates the row from its layout and passes it to bind. Only
 * the three-argument inflate exists, so callers always state a parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renvoria.kids.R;

public final class GameModeToggleItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final SwitchMaterial ghostModeToggle;

    private GameModeToggleItemBinding(@NonNull ConstraintLayout root,
                                      @NonNull SwitchMaterial ghostModeToggle) {
        this.root = root;
        this.ghostModeToggle = ghostModeToggle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GameModeToggleItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The root is inflated against parent for layout params but left detached, so the attach
        // below happens only on request.
        View root = inflater.inflate(R.layout.game_mode_toggle_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameModeToggleItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ghostModeToggle;
            SwitchMaterial ghostModeToggle = ViewBindings.findChildViewById(rootView, id);
            if (ghostModeToggle != null) {
                return new GameModeToggleItemBinding((ConstraintLayout) rootView, ghostModeToggle);
            }
        }
        // Reached only when the toggle lookup returns null; id is then R.id.ghostModeToggle, and
        // the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
