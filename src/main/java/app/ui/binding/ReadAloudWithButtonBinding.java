/*
 * Binds the kids_read_aloud_with_button layout, a LinearLayout root holding a nested read-aloud
 * layout and an upgrade button. bind finds the read-aloud view and wraps it in its own
 * KidsReadAloudBinding, then finds the button. It also records the root a second time as
 * container. inflate creates the tree and defers to bind; a missing readAloud or
 * upgradeForFullAccess makes bind throw with that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class ReadAloudWithButtonBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    /**
     * A nested binding, not a view. Its views are reached through readAloud rather than through
     * fields here.
     */
    public final KidsReadAloudBinding readAloud;

    public final RenvoriaButton upgradeForFullAccess;

    /**
     * Parameter order differs from field order; container is passed last.
     */
    private ReadAloudWithButtonBinding(LinearLayout rootView, KidsReadAloudBinding readAloud,
            RenvoriaButton upgradeForFullAccess, LinearLayout container) {
        this.rootView = rootView;
        this.readAloud = readAloud;
        this.upgradeForFullAccess = upgradeForFullAccess;
        this.container = container;
    }

    @NonNull
    public static ReadAloudWithButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.readAloud;
            View readAloud = ViewBindings.findChildViewById(rootView, id);
            if (readAloud == null) {
                break missingId;
            }

            // The found view is handed to KidsReadAloudBinding.bind before the next lookup, so
            // that nested binding is built even if the button lookup then fails.
            KidsReadAloudBinding readAloudBinding = KidsReadAloudBinding.bind(readAloud);
            id = R.id.upgradeForFullAccess;
            RenvoriaButton upgradeForFullAccess = ViewBindings.findChildViewById(rootView, id);
            if (upgradeForFullAccess == null) {
                break missingId;
            }

            // Not looked up by id. container is the root itself, so it can never be reported
            // missing.
            LinearLayout container = (LinearLayout) rootView;

            return new ReadAloudWithButtonBinding((LinearLayout) rootView, readAloudBinding, upgradeForFullAccess,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ReadAloudWithButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps layout params from parent without attaching. Attaching happens
        // below only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.kids_read_aloud_with_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
