/*
 * Binds an already inflated layout holding an accent view and a QuestionPreviewCard under a
 * ConstraintLayout root. bind looks both up by id and throws NullPointerException naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.previewcards.QuestionPreviewCard;

public final class QuestionPreviewBinding2 implements ViewBinding {
    /**
     * Named root rather than rootView; bind casts it only after both children are found.
     */
    private final ConstraintLayout root;

    /**
     * Typed as plain View, so any view class under frame_accent is accepted.
     */
    public final View frameAccent;
    public final QuestionPreviewCard questionPreviewCard;

    private QuestionPreviewBinding2(ConstraintLayout root, View frameAccent,
            QuestionPreviewCard questionPreviewCard) {
        this.root = root;
        this.frameAccent = frameAccent;
        this.questionPreviewCard = questionPreviewCard;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static QuestionPreviewBinding2 bind(View rootView) {
                int id;
missingId: {
            // The lookup ids use underscores, frame_accent and question_preview_card, while the
            // fields are camelCase.
            id = R.id.frame_accent;
            View frameAccent = ViewBindings.findChildViewById(rootView, id);
            if (frameAccent != null) {
                id = R.id.question_preview_card;
                QuestionPreviewCard questionPreviewCard = ViewBindings.findChildViewById(rootView, id);
                if (questionPreviewCard != null) {
                    return new QuestionPreviewBinding2((ConstraintLayout) rootView, frameAccent, questionPreviewCard);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
