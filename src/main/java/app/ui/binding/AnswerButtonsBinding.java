/*
 * Binds an answer-button layout's grid and submit button to typed fields. bind takes an existing
 * view, with no inflate helper here, and requires two children. The root LinearLayout is exposed
 * both through getRoot and as buttonContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

/**
 * The constructor is private, so instances come only from bind.
 */
public final class AnswerButtonsBinding implements ViewBinding {
    public final GridLayout answerButtonGrid;
    public final LinearLayout buttonContainer;
    private final LinearLayout rootView;
    public final RenvoriaButton submitButton;

    private AnswerButtonsBinding(LinearLayout linearLayout, GridLayout gridLayout, LinearLayout linearLayout2, RenvoriaButton renvoriaButton) {
        this.rootView = linearLayout;
        this.answerButtonGrid = gridLayout;
        this.buttonContainer = linearLayout2;
        this.submitButton = renvoriaButton;
    }

    /**
     * The grid is looked up under answerButtonGridLayout, while the field is named
     * answerButtonGrid.
     */
    public static AnswerButtonsBinding bind(View view) {
        int id = R.id.answerButtonGridLayout;
        GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(view, id);
        if (gridLayout != null) {
            // The root is cast before the submit button is checked, so a root of the wrong type
            // fails before a missing button is reported.
            LinearLayout linearLayout = (LinearLayout) view;
            RenvoriaButton renvoriaButton = (RenvoriaButton) ViewBindings.findChildViewById(view, R.id.submitButton);
            if (renvoriaButton == null) {
                // The missing submit button gets its own throw, naming submitButton directly
                // rather than going through id.
                throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(R.id.submitButton)).toString());
            }
            // The same root is passed twice, to fill rootView and buttonContainer.
            return new AnswerButtonsBinding(linearLayout, gridLayout, linearLayout, renvoriaButton);
        }
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(id)).toString());
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
