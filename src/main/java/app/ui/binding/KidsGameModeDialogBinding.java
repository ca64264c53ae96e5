/*
 * Binds the game-mode dialog: a background view, a container holding the two game-mode cards, a
 * deep-link card and a copy container. inflate with only an inflater delegates to
 * inflateWithParent with no parent, and both paths end in bind. bind resolves six IDs in order,
 * wraps three of them in nested bindings, and throws naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

/**
 * Bindings for the game-mode dialog. deeplinkRenvoria and both game-mode cards are nested bindings
 * of included layouts.
 */
public final class KidsGameModeDialogBinding implements ViewBinding {
    /**
     * Typed as plain View, so any view class with this ID is accepted.
     */
    public final View backgroundView;
    public final KidsRenvoriaCardBinding deeplinkRenvoria;
    public final LinearLayout gameModeBackground;
    public final VideoCardBinding gameModeClassic;
    public final VideoCardBinding gameModeRocket;
    public final FrameLayout renvoriaCopy;
    private final ConstraintLayout rootView;

    private KidsGameModeDialogBinding(ConstraintLayout rootView, View backgroundView, KidsRenvoriaCardBinding deeplinkRenvoria, LinearLayout gameModeBackground, VideoCardBinding gameModeClassic, VideoCardBinding gameModeRocket, FrameLayout renvoriaCopy) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.deeplinkRenvoria = deeplinkRenvoria;
        this.gameModeBackground = gameModeBackground;
        this.gameModeClassic = gameModeClassic;
        this.gameModeRocket = gameModeRocket;
        this.renvoriaCopy = renvoriaCopy;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static KidsGameModeDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout parameters from, so the
        // root's own layout_ attributes are not applied. attachToParent must stay false here
        // because there is no parent to add to.
        return inflateWithParent(inflater, null, false);
    }

    public static KidsGameModeDialogBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kids_game_mode_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KidsGameModeDialogBinding bind(View rootView) {
        View deeplinkRenvoriaView;
        View gameModeClassicView;
        int i = R.id.backgroundView;
        View backgroundView = ViewBindings.findChildViewById(rootView, i);
        // i moves to R.id.deeplinkRenvoria only after backgroundView is found, so the error
        // message still names backgroundView if that earlier lookup fails.
        if (backgroundView != null && (deeplinkRenvoriaView = ViewBindings.findChildViewById(rootView, (i = R.id.deeplinkRenvoria))) != null) {
            KidsRenvoriaCardBinding deeplinkRenvoria = KidsRenvoriaCardBinding.bind(deeplinkRenvoriaView);
            i = R.id.gameModeBackground;
            LinearLayout gameModeBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (gameModeBackground != null && (gameModeClassicView = ViewBindings.findChildViewById(rootView, (i = R.id.gameModeClassic))) != null) {
                // gameModeClassic and gameModeRocket use the same VideoCardBinding class, each
                // bound over its own included root.
                VideoCardBinding gameModeClassic = VideoCardBinding.bind(gameModeClassicView);
                i = R.id.gameModeRocket;
                View gameModeRocketView = ViewBindings.findChildViewById(rootView, i);
                if (gameModeRocketView != null) {
                    VideoCardBinding gameModeRocket = VideoCardBinding.bind(gameModeRocketView);
                    i = R.id.renvoriaCopy;
                    FrameLayout renvoriaCopy = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                    if (renvoriaCopy != null) {
                        return new KidsGameModeDialogBinding((ConstraintLayout) rootView, backgroundView, deeplinkRenvoria, gameModeBackground, gameModeClassic, gameModeRocket, renvoriaCopy);
                    }
                }
            }
        }
        // Turns the numeric ID held in i into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
