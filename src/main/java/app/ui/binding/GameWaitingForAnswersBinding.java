/*
 * Holds the waiting-status panel: a loading animation, a title and a message inside a LinearLayout
 * root. inflate creates the layout and hands the root to bind, which treats the root itself as the
 * status container and then looks up the three children in order. A missing child raises an
 * exception that names its ID. statusContainer and getRoot() return the same object.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class GameWaitingForAnswersBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    /**
     * Not a separate child; bind assigns the root view here.
     */
    @NonNull
    public final LinearLayout statusContainer;

    @NonNull
    public final LoadingAnimationView statusIcon;

    @NonNull
    public final RenvoriaTextView statusMessage;

    @NonNull
    public final RenvoriaTextView statusTitle;

    private GameWaitingForAnswersBinding(@NonNull LinearLayout root,
                                         @NonNull LinearLayout statusContainer,
                                         @NonNull LoadingAnimationView statusIcon,
                                         @NonNull RenvoriaTextView statusMessage,
                                         @NonNull RenvoriaTextView statusTitle) {
        this.root = root;
        this.statusContainer = statusContainer;
        this.statusIcon = statusIcon;
        this.statusMessage = statusMessage;
        this.statusTitle = statusTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GameWaitingForAnswersBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Parent supplies layout params only; attaching happens below when requested, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.game_waiting_for_answers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameWaitingForAnswersBinding bind(@NonNull View rootView) {
        // This cast runs before any child lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing-view check.
        LinearLayout statusContainer = (LinearLayout) rootView;

        int id;
        missingId:
        {
            // The IDs searched carry a liveSharingStatus prefix that the field names drop;
            // renaming the views in the layout means changing these IDs.
            id = R.id.liveSharingStatusIcon;
            LoadingAnimationView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon != null) {
                id = R.id.liveSharingStatusMessage;
                RenvoriaTextView statusMessage = ViewBindings.findChildViewById(rootView, id);
                if (statusMessage != null) {
                    id = R.id.liveSharingStatusTitle;
                    RenvoriaTextView statusTitle = ViewBindings.findChildViewById(rootView, id);
                    if (statusTitle != null) {
                        return new GameWaitingForAnswersBinding((LinearLayout) rootView, statusContainer,
                        statusIcon, statusMessage, statusTitle);
                    }
                }
            }
        }
        // For example, if the icon and message are present but the title is not, id is
        // R.id.liveSharingStatusTitle at this point, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
