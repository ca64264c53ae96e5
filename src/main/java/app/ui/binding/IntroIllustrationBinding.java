/*
 * Binds an illustration view tree: a FrameLayout root with top and bottom image views, a
 * FrameLayout for an intro animation and a stroked points text view. Only bind is offered, so the
 * caller must supply an already inflated view. bind casts it first, then resolves the four
 * children in a fixed order and throws with the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class IntroIllustrationBinding implements ViewBinding {
    private final FrameLayout root;
    public final FrameLayout rootContainer;
    public final ImageView bottomIllustrationView;
    public final FrameLayout introAnimationView;
    public final RenvoriaStrokeTextView introPointsTextView;
    public final ImageView topIllustrationView;

    private IntroIllustrationBinding(FrameLayout root, FrameLayout rootContainer, ImageView bottomIllustrationView,
                                     FrameLayout introAnimationView, RenvoriaStrokeTextView introPointsTextView, ImageView topIllustrationView) {
        this.root = root;
        this.rootContainer = rootContainer;
        this.bottomIllustrationView = bottomIllustrationView;
        this.introAnimationView = introAnimationView;
        this.introPointsTextView = introPointsTextView;
        this.topIllustrationView = topIllustrationView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static IntroIllustrationBinding bind(View rootView) {
        // The cast happens before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException even when every child exists, and never reaches the missing-ID
        // message.
        FrameLayout rootContainer = (FrameLayout) rootView;
        int id;
        // id tracks the lookup in progress; if bottomIllustrationView and introAnimationView
        // resolve but introPointsTextView does not, the block is left with id equal to
        // R.id.introPointsTextView.
        missingId: {
            id = R.id.bottomIllustrationView;
            ImageView bottomIllustrationView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bottomIllustrationView != null) {
                id = R.id.introAnimationView;
                FrameLayout introAnimationView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (introAnimationView != null) {
                    id = R.id.introPointsTextView;
                    RenvoriaStrokeTextView introPointsTextView = (RenvoriaStrokeTextView) ViewBindings.findChildViewById(rootView, id);
                    if (introPointsTextView != null) {
                        id = R.id.topIllustrationView;
                        ImageView topIllustrationView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (topIllustrationView != null) {
                            // The root view is also exposed as its own container field.
                            return new IntroIllustrationBinding(rootContainer, rootContainer, bottomIllustrationView,
                                    introAnimationView, introPointsTextView, topIllustrationView);
                        }
                    }
                }
            }
        }
        // getResourceName renders the ID as package:type/entry so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
