/*
 * Gives typed access to the views of the game_answer_button layout. inflate builds the layout and
 * passes its root to bind. bind looks up each required child by id, then either returns one
 * instance holding all of them or throws, naming the first id it could not find. The root must be
 * a FrameLayout, because it is cast to that type both for the binding root and for answerRoot.
 * Every field is final and set once in the constructor.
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

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;
import no.ixbevan.renvoria.android.ui.components.VectorImageView;

public final class AnswerButtonBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as answerRoot, so the two fields always refer to
     * one view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout answerButton;

    @NonNull
    public final VectorImageView answerButtonIcon;

    @NonNull
    public final FrameLayout answerButtonInner;

    @NonNull
    public final View answerButtonOverlayView;

    @NonNull
    public final RenvoriaStrokeTextView answerButtonTitle;

    /**
     * Has no lookup of its own: bind fills it with the root view itself.
     */
    @NonNull
    public final FrameLayout answerRoot;

    @NonNull
    public final CardView answerMediaView;

    @NonNull
    public final ImageView questionImageView;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private AnswerButtonBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout answerButton,
            @NonNull VectorImageView answerButtonIcon,
            @NonNull FrameLayout answerButtonInner,
            @NonNull View answerButtonOverlayView,
            @NonNull RenvoriaStrokeTextView answerButtonTitle,
            @NonNull FrameLayout answerRoot,
            @NonNull CardView answerMediaView,
            @NonNull ImageView questionImageView) {
        this.rootView = rootView;
        this.answerButton = answerButton;
        this.answerButtonIcon = answerButtonIcon;
        this.answerButtonInner = answerButtonInner;
        this.answerButtonOverlayView = answerButtonOverlayView;
        this.answerButtonTitle = answerButtonTitle;
        this.answerRoot = answerRoot;
        this.answerMediaView = answerMediaView;
        this.questionImageView = questionImageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnswerButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the root's layout parameters can be built against it. Because
        // attachToRoot is false and the view is added by hand below, the value returned is always
        // the inflated layout and never the parent.
        View root = inflater.inflate(R.layout.game_answer_button, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException. When
            // attachToParent is false, parent may be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnswerButtonBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one is named in the exception.
        int id;
        // Each lookup either continues or breaks out of this labelled block. The block can only be
        // left through a break, so the code after it runs only when a view is missing.
        missingId: {
            id = R.id.answerButton;
            // findChildViewById is generic, so a view of a different class under this id fails
            // with ClassCastException at this assignment instead of returning null.
            FrameLayout answerButton = ViewBindings.findChildViewById(rootView, id);
            if (answerButton == null) {
                break missingId;
            }

            id = R.id.answerButtonIcon;
            VectorImageView answerButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (answerButtonIcon == null) {
                break missingId;
            }

            id = R.id.answerButtonInner;
            FrameLayout answerButtonInner = ViewBindings.findChildViewById(rootView, id);
            if (answerButtonInner == null) {
                break missingId;
            }

            id = R.id.answerButtonOverlayView;
            View answerButtonOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (answerButtonOverlayView == null) {
                break missingId;
            }

            id = R.id.answerButtonTitle;
            RenvoriaStrokeTextView answerButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (answerButtonTitle == null) {
                break missingId;
            }

            // The root is cast here, not looked up, so no missing-id check applies to it. A root
            // that is not a FrameLayout throws ClassCastException at this point, after the first
            // five lookups have already passed.
            FrameLayout answerRoot = (FrameLayout) rootView;

            id = R.id.answerMediaView;
            CardView answerMediaView = ViewBindings.findChildViewById(rootView, id);
            if (answerMediaView == null) {
                break missingId;
            }

            id = R.id.questionImageView;
            ImageView questionImageView = ViewBindings.findChildViewById(rootView, id);
            if (questionImageView == null) {
                break missingId;
            }

            // Reaching this line means all seven lookups returned non-null, which is what allows
            // every field to be marked NonNull.
            return new AnswerButtonBinding((FrameLayout) rootView, answerButton, answerButtonIcon,
                    answerButtonInner, answerButtonOverlayView, answerButtonTitle, answerRoot,
                    answerMediaView, questionImageView);
        }
        // Turns the numeric id into its resource name in the form package:id/entry. For example,
        // if the icon is the first view missing, the name ends in id/answerButtonIcon.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups after the missing one are never attempted, so only the first absent id is named,
        // whether bind was called directly or through inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
