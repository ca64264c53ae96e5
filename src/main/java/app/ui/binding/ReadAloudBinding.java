/*
 * Binds a ConstraintLayout whose children are an avatar container, two Lottie animation views, a
 * speech-bubble notch image and a text view. inflate builds the layout and hands the root to bind.
 * bind finds each child by id in a fixed order, throws a NullPointerException naming the first id
 * it cannot find, and casts the root to ConstraintLayout once all five are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * View binding for the kids_question_read_aloud layout.
 */
public final class ReadAloudBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout avatarContainer;
    /**
     * avatarView and readAloudIndicatorView are both LottieAnimationView, so only the constructor
     * order keeps them apart.
     */
    public final LottieAnimationView avatarView;
    public final LottieAnimationView readAloudIndicatorView;
    public final ImageView speechBubbleNotch;
    public final RenvoriaTextView textView;

    private ReadAloudBinding(
        ConstraintLayout rootView,
        FrameLayout avatarContainer,
        LottieAnimationView avatarView,
        LottieAnimationView readAloudIndicatorView,
        ImageView speechBubbleNotch,
        RenvoriaTextView textView
    ) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.avatarView = avatarView;
        this.readAloudIndicatorView = readAloudIndicatorView;
        this.speechBubbleNotch = speechBubbleNotch;
        this.textView = textView;
    }

    public static ReadAloudBinding bind(View view) {
        // The container's id is avatarContainerView while the field is avatarContainer, so a
        // failure message names avatarContainerView.
        int id = R.id.avatarContainerView;
        FrameLayout avatarContainer = ViewBindings.findChildViewById(view, R.id.avatarContainerView);
        if (avatarContainer != null) {
            id = R.id.avatarView;
            LottieAnimationView avatarView = ViewBindings.findChildViewById(view, R.id.avatarView);
            if (avatarView != null) {
                id = R.id.readAloudIndicatorView;
                LottieAnimationView readAloudIndicatorView = ViewBindings.findChildViewById(view, R.id.readAloudIndicatorView);
                if (readAloudIndicatorView != null) {
                    id = R.id.speechBubbleNotch;
                    ImageView speechBubbleNotch = ViewBindings.findChildViewById(view, R.id.speechBubbleNotch);
                    if (speechBubbleNotch != null) {
                        // textView is the last lookup; reaching the return below means every
                        // earlier id was found, and id is no longer read.
                        id = R.id.textView;
                        RenvoriaTextView textView = ViewBindings.findChildViewById(view, R.id.textView);
                        if (textView != null) {
                            // The cast happens only after all five lookups succeed, so a root of
                            // another class throws ClassCastException here rather than the
                            // missing-view exception.
                            return new ReadAloudBinding(
                                (ConstraintLayout) view,
                                avatarContainer,
                                avatarView,
                                readAloudIndicatorView,
                                speechBubbleNotch,
                                textView
                            );
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ReadAloudBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // but returns the inflated root, which bind expects. Attaching is then done by hand, so
        // the returned binding still wraps the layout root, and a null parent with attachToParent
        // true fails on addView.
        View view = inflater.inflate(R.layout.kids_question_read_aloud, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
