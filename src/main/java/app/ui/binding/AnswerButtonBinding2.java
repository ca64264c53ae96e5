/*
 * Binds the kids_game_answer_button layout, whose root is a CardView holding a title text, a
 * feedback image, a FrameLayout, a media view and a Lottie animation. inflate creates the tree and
 * passes its root to bind. bind resolves the five children in a fixed order and keeps them in
 * final fields. If any child is absent, bind throws instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaMediaView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AnswerButtonBinding2 implements ViewBinding {
    /**
     * Root view; bind casts to CardView, so the layout's root must be a CardView or binding fails
     * with ClassCastException.
     */
    private final CardView rootView;

    public final RenvoriaTextView answerButtonTitle;

    public final ImageView answerFeedback;

    public final FrameLayout answerLayout;

    public final RenvoriaMediaView answerMediaView;

    public final LottieAnimationView readAloudFeedback;

    private AnswerButtonBinding2(CardView rootView, RenvoriaTextView answerButtonTitle, ImageView answerFeedback,
            FrameLayout answerLayout, RenvoriaMediaView answerMediaView, LottieAnimationView readAloudFeedback) {
        this.rootView = rootView;
        this.answerButtonTitle = answerButtonTitle;
        this.answerFeedback = answerFeedback;
        this.answerLayout = answerLayout;
        this.answerMediaView = answerMediaView;
        this.readAloudFeedback = readAloudFeedback;
    }

    @NonNull
    public static AnswerButtonBinding2 bind(@NonNull View rootView) {
        int id;
        // The labelled block works like an early exit. Every check that fails breaks out with id
        // still set to the view just looked up. Reaching the return means all five views were
        // found.
        missingId: {
            id = R.id.answerButtonTitle;
            RenvoriaTextView answerButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (answerButtonTitle == null) {
                break missingId;
            }

            id = R.id.answerFeedback;
            ImageView answerFeedback = ViewBindings.findChildViewById(rootView, id);
            if (answerFeedback == null) {
                break missingId;
            }

            id = R.id.answerLayout;
            FrameLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
            if (answerLayout == null) {
                break missingId;
            }

            id = R.id.answerMediaView;
            RenvoriaMediaView answerMediaView = ViewBindings.findChildViewById(rootView, id);
            if (answerMediaView == null) {
                break missingId;
            }

            // A LottieAnimationView; the lookup is typed by assignment, so a view with this id of
            // another class fails with ClassCastException rather than returning null.
            id = R.id.readAloudFeedback;
            LottieAnimationView readAloudFeedback = ViewBindings.findChildViewById(rootView, id);
            if (readAloudFeedback == null) {
                break missingId;
            }

            return new AnswerButtonBinding2((CardView) rootView, answerButtonTitle, answerFeedback, answerLayout,
                    answerMediaView, readAloudFeedback);
        }
        // Only reached by a break. For example, if answerLayout is missing, title and feedback are
        // found first, then id holds R.id.answerLayout, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AnswerButtonBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params. Adding to parent is done
        // by hand when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.kids_game_answer_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
