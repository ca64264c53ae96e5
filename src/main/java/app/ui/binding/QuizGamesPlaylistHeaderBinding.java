/*
 * Binds a list header whose whole layout is one RenvoriaTextView, so the binding holds only its
 * root and bind performs no child lookups. inflate creates the view, optionally attaches it to
 * parent, and returns bind's result.
 */
package app.ui.binding;

import static java.util.Objects.requireNonNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class QuizGamesPlaylistHeaderBinding implements ViewBinding {

    @NonNull
    private final RenvoriaTextView root;

    private QuizGamesPlaylistHeaderBinding(@NonNull RenvoriaTextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public RenvoriaTextView getRoot() {
        return root;
    }

    @NonNull
    public static QuizGamesPlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Parent is used for layout params only; when attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.item_quiz_games_playlist_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuizGamesPlaylistHeaderBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView" before the cast is
        // tried.
        requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the root is not a RenvoriaTextView.
        return new QuizGamesPlaylistHeaderBinding((RenvoriaTextView) rootView);
    }
}
