/*
 * Binds preview_question_answer_quiz_button, a FrameLayout-rooted answer button with an icon, a
 * title, an inner frame, a media card and an image. inflate builds the tree, and bind resolves six
 * children by id in order before building the instance. The first missing child ends with a
 * NullPointerException naming its id. The root is stored twice: privately as rootView behind
 * getRoot, and publicly as answerRoot.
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

public final class PreviewQuizAnswerButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by id below the root, so this is a distinct view from answerRoot.
     */
    @NonNull
    public final FrameLayout answerButton;

    @NonNull
    public final VectorImageView answerButtonIcon;

    @NonNull
    public final FrameLayout answerButtonInner;

    @NonNull
    public final RenvoriaStrokeTextView answerButtonTitle;

    /**
     * Same object as rootView, made public so callers can reach the root under this name as well
     * as through getRoot.
     */
    @NonNull
    public final FrameLayout answerRoot;

    @NonNull
    public final CardView answerMediaView;

    @NonNull
    public final ImageView questionImageView;

    private PreviewQuizAnswerButtonBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout answerButton, @NonNull VectorImageView answerButtonIcon,
            @NonNull FrameLayout answerButtonInner, @NonNull RenvoriaStrokeTextView answerButtonTitle,
            @NonNull FrameLayout answerRoot, @NonNull CardView answerMediaView,
            @NonNull ImageView questionImageView) {
        this.rootView = rootView;
        this.answerButton = answerButton;
        this.answerButtonIcon = answerButtonIcon;
        this.answerButtonInner = answerButtonInner;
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
    public static PreviewQuizAnswerButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the new root; the parent, if any, only supplies layout
        // params until addView below.
        View root = inflater.inflate(R.layout.preview_question_answer_quiz_button, parent, false);
        // attachToParent true needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewQuizAnswerButtonBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below.
        int id;
        // Each lookup first stores its id, so a break leaves id naming the first child not found,
        // in the order listed below.
        missingId: {
            id = R.id.answerButton;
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

            id = R.id.answerButtonTitle;
            RenvoriaStrokeTextView answerButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (answerButtonTitle == null) {
                break missingId;
            }

            // This is a cast, not a lookup, so id is not updated and nothing can break here. A
            // root that is not a FrameLayout throws ClassCastException instead, before
            // answerMediaView is searched.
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

            return new PreviewQuizAnswerButtonBinding((FrameLayout) rootView, answerButton,
                    answerButtonIcon, answerButtonInner, answerButtonTitle, answerRoot,
                    answerMediaView, questionImageView);
        }
        // id holds the failed lookup. For example, it is R.id.answerMediaView when the four button
        // views were found but the media card was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
