/*
 * Binds the error dialog shown when a game question fails to load, giving typed access to its
 * title, message and two buttons. inflate builds the view tree from the layout resource and hands
 * the root to bind. bind resolves every required child by ID and only then calls the private
 * constructor, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameLoadQuestionErrorDialogBinding implements ViewBinding {
    public final RenvoriaButton continueLater;
    public final RenvoriaTextView errorMessage;
    public final RenvoriaTextView errorTitle;
    public final RenvoriaButton tryAgainButton;
    /**
     * Backs getRoot and is the same view passed to bind. bind casts it to LinearLayout, so a root
     * of any other type fails there with ClassCastException.
     */
    private final LinearLayout rootView;

    private GameLoadQuestionErrorDialogBinding(LinearLayout rootView, RenvoriaButton continueLater, RenvoriaTextView errorMessage, RenvoriaTextView errorTitle, RenvoriaButton tryAgainButton) {
        this.rootView = rootView;
        this.continueLater = continueLater;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.tryAgainButton = tryAgainButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static GameLoadQuestionErrorDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater take layout parameters
        // from the parent without attaching. Attaching happens below, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.game_load_question_error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GameLoadQuestionErrorDialogBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress. If continueLater is found but
        // errorMessage is not, the exception names errorMessage.
        int id = R.id.continueLater;
        RenvoriaButton continueLater = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
        if (continueLater != null) {
            id = R.id.errorMessage;
            RenvoriaTextView errorMessage = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (errorMessage != null) {
                id = R.id.errorTitle;
                RenvoriaTextView errorTitle = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                if (errorTitle != null) {
                    id = R.id.tryAgainButton;
                    RenvoriaButton tryAgainButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
                    if (tryAgainButton != null) {
                        return new GameLoadQuestionErrorDialogBinding((LinearLayout) rootView, continueLater, errorMessage, errorTitle, tryAgainButton);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the full resource name of the failing ID goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
