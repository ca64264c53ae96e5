/*
 * Inflates the quiz answer container into a given parent and exposes its answer GridLayout. Unlike
 * the other bindings here, inflate attaches the layout to the parent at once and binds the parent
 * itself, so getRoot returns the caller's ViewGroup rather than a newly created view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.gridlayout.widget.GridLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuestionPreviewAnswerGridBinding implements ViewBinding {
    /**
     * rootView is whatever view bind received; after inflate, that is the parent ViewGroup.
     */
    private final View rootView;

    public final GridLayout answerButtonGrid;

    private QuestionPreviewAnswerGridBinding(View view, GridLayout gridLayout) {
        this.rootView = view;
        this.answerButtonGrid = gridLayout;
    }

    public static QuestionPreviewAnswerGridBinding bind(View view) {
        GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(view, R.id.answer_button_grid_layout);
        if (gridLayout != null)
            return new QuestionPreviewAnswerGridBinding(view, gridLayout);
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.answer_button_grid_layout)));
    }

    public static QuestionPreviewAnswerGridBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches to viewGroup when it is non-null. The new children
            // therefore sit inside the parent, and the grid is searched there.
            layoutInflater.inflate(R.layout.view_question_preview_answer_quiz_container, viewGroup);
            return bind(viewGroup);
        }
        // A null parent is rejected here with the message "parent", before any inflation happens.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
