/*
 * A CardView that holds a question's index and optional image and read-aloud children. Its
 * visibility helpers do nothing for a child that is null.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.readaloud.ReadAloudMediaComponent;

/**
 * A card view for a question, with an optional image and a read-aloud component.
 */
public class QuestionCardView extends CardView {

    private int questionIndex;

    private CircleMaskedImageView questionImageView;
    private ReadAloudMediaComponent readAloudMediaComponent;

    public QuestionCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    private void setQuestionImageViewVisibility(final int visibility) {
        if (questionImageView != null) {
            questionImageView.setVisibility(visibility);
        }
    }

    private void setReadAloudMediaComponentVisibility(final int visibility) {
        if (readAloudMediaComponent != null) {
            readAloudMediaComponent.setVisibility(visibility);

            // Each time the read-aloud component is shown, it is reset to the default read-aloud
            // icon state.
            if (visibility == VISIBLE) {
                readAloudMediaComponent.setReadAloudMediaInitialState(R.drawable.ic_read_aloud_default);
            }
        }
    }

    public int getQuestionIndex() {
        return questionIndex;
    }
}
