/*
 * Binds a view tree that already exists, since no inflate method is offered. The root
 * RelativeLayout also serves as bottomBar, and the only child looked up is the continue button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class GameBottomBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final RenvoriaButton continueButton;

    private GameBottomBarBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottomBar, @NonNull RenvoriaButton continueButton) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameBottomBarBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below.
        int id;
        missingId: {
            // The root itself is the bottom bar, so it is cast rather than searched, since
            // findChildViewById looks only below rootView. A root that is not a RelativeLayout
            // throws ClassCastException here, before any id check.
            RelativeLayout bottomBar = (RelativeLayout) rootView;

            id = R.id.gameBottomBarContinue;
            RenvoriaButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // rootView and bottomBar are the same object, passed twice to fill both fields.
            return new GameBottomBarBinding((RelativeLayout) rootView, bottomBar, continueButton);
        }
        // Only the continue-button lookup can break out, so id is always
        // R.id.gameBottomBarContinue here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
