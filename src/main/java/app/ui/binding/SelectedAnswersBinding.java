/*
 * Binds a panel of four selected-answer slots and a sizer view inside a ConstraintLayout. Only
 * bind exists, so callers must already hold an inflated view, such as one included in another
 * layout. Each slot is wrapped in its own AnswerButtonBinding2 as soon as it is found, before the
 * next slot is looked up. A missing slot or sizer raises an exception that names it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class SelectedAnswersBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AnswerButtonBinding2 selectedAnswer1;

    @NonNull
    public final AnswerButtonBinding2 selectedAnswer2;

    @NonNull
    public final AnswerButtonBinding2 selectedAnswer3;

    @NonNull
    public final AnswerButtonBinding2 selectedAnswer4;

    /**
     * A plain View with no nested binding, unlike the four answer slots.
     */
    @NonNull
    public final View sizer;

    private SelectedAnswersBinding(@NonNull ConstraintLayout root,
                                   @NonNull AnswerButtonBinding2 selectedAnswer1,
                                   @NonNull AnswerButtonBinding2 selectedAnswer2,
                                   @NonNull AnswerButtonBinding2 selectedAnswer3,
                                   @NonNull AnswerButtonBinding2 selectedAnswer4,
                                   @NonNull View sizer) {
        this.root = root;
        this.selectedAnswer1 = selectedAnswer1;
        this.selectedAnswer2 = selectedAnswer2;
        this.selectedAnswer3 = selectedAnswer3;
        this.selectedAnswer4 = selectedAnswer4;
        this.sizer = sizer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectedAnswersBinding bind(@NonNull View rootView) {
        // id tracks the slot being searched, so the failure message can name it.
        int id;
        missingId:
        {
            id = R.id.selected_answer_1;
            View selectedAnswer1 = ViewBindings.findChildViewById(rootView, id);
            if (selectedAnswer1 != null) {
                // Each slot is bound before the next lookup, so by the time a later slot is found
                // missing, the earlier nested bindings have already been created and are then
                // discarded with the exception.
                AnswerButtonBinding2 selectedAnswer12 = AnswerButtonBinding2.bind(selectedAnswer1);
                id = R.id.selected_answer_2;
                View selectedAnswer2 = ViewBindings.findChildViewById(rootView, id);
                if (selectedAnswer2 != null) {
                    AnswerButtonBinding2 selectedAnswer22 = AnswerButtonBinding2.bind(selectedAnswer2);
                    id = R.id.selected_answer_3;
                    View selectedAnswer3 = ViewBindings.findChildViewById(rootView, id);
                    if (selectedAnswer3 != null) {
                        AnswerButtonBinding2 selectedAnswer32 = AnswerButtonBinding2.bind(selectedAnswer3);
                        id = R.id.selected_answer_4;
                        View selectedAnswer4 = ViewBindings.findChildViewById(rootView, id);
                        if (selectedAnswer4 != null) {
                            AnswerButtonBinding2 selectedAnswer42 = AnswerButtonBinding2.bind(selectedAnswer4);
                            // The sizer is checked last, after all four answer slots.
                            id = R.id.sizer;
                            View sizer = ViewBindings.findChildViewById(rootView, id);
                            if (sizer != null) {
                                return new SelectedAnswersBinding((ConstraintLayout) rootView, selectedAnswer12,
                                        selectedAnswer22, selectedAnswer32, selectedAnswer42, sizer);
                            }
                        }
                    }
                }
            }
        }
        // For example, if slots one and two exist but selected_answer_3 does not, id is
        // R.id.selected_answer_3 and the message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
