/*
 * Binds an already inflated game progress view tree: a progress view and a countdown text under a
 * RelativeLayout root. bind looks up the two children in order and either returns an instance or
 * throws, naming the first missing id. Only bind is offered, so the caller supplies an inflated
 * tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.GameProgressView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameProgressBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is set by casting the view given to bind, which must be a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GameProgressView gameProgress;

    @NonNull
    public final RenvoriaTextView questionCountDown;

    private GameProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull GameProgressView gameProgress, @NonNull RenvoriaTextView questionCountDown) {
        this.rootView = rootView;
        this.gameProgress = gameProgress;
        this.questionCountDown = questionCountDown;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameProgressBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one is named in the exception.
        int id;
        // A failed lookup breaks out of this block to the shared throw. The second lookup is
        // skipped if the first fails.
        missingId: {
            id = R.id.gameProgress;
            // A view of a different class under this id throws ClassCastException at this
            // assignment.
            GameProgressView gameProgress = ViewBindings.findChildViewById(rootView, id);
            if (gameProgress == null) {
                break missingId;
            }

            id = R.id.questionCountDown;
            RenvoriaTextView questionCountDown = ViewBindings.findChildViewById(rootView, id);
            if (questionCountDown == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after both children were found, so a wrong root
            // class is reported after the lookups.
            return new GameProgressBinding((RelativeLayout) rootView, gameProgress,
                    questionCountDown);
        }
        // For example, if the countdown text is missing, the name ends in id/questionCountDown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
