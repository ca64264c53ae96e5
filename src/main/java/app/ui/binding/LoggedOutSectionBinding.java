/*
 * Binds a FrameLayout root and six required children: a blur view, a title, a description, an
 * inner section container and two buttons. Only bind is offered, so the caller must already hold
 * the inflated root, for example from an enclosing layout. bind checks the children in a fixed
 * order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LoggedOutSectionBinding implements ViewBinding {
    /**
     * Set by casting the view passed to bind; a root that is not a FrameLayout throws
     * ClassCastException.
     */
    private final FrameLayout rootView;

    public final BlurView blurView;
    public final RenvoriaTextView description;
    /**
     * A ConstraintLayout found by lookup among the root's children, distinct from the FrameLayout
     * root.
     */
    public final ConstraintLayout loggedOutSection;
    public final RenvoriaButton loginButton;
    public final RenvoriaButton signupButton;
    public final RenvoriaTextView title;

    private LoggedOutSectionBinding(FrameLayout rootView, BlurView blurView, RenvoriaTextView description,
            ConstraintLayout loggedOutSection, RenvoriaButton loginButton, RenvoriaButton signupButton,
            RenvoriaTextView title) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.description = description;
        this.loggedOutSection = loggedOutSection;
        this.loginButton = loginButton;
        this.signupButton = signupButton;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoggedOutSectionBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // A break leaves id at the missing view's id. For example, if loginButton is missing after
        // the first three were found, the message names R.id.loginButton.
        missingId: {
            id = R.id.blurView;
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.description;
            RenvoriaTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.loggedOutSection;
            ConstraintLayout loggedOutSection = ViewBindings.findChildViewById(rootView, id);
            if (loggedOutSection == null) {
                break missingId;
            }

            id = R.id.loginButton;
            RenvoriaButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.signupButton;
            RenvoriaButton signupButton = ViewBindings.findChildViewById(rootView, id);
            if (signupButton == null) {
                break missingId;
            }

            id = R.id.title;
            RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all six children were found. The arguments follow the
            // constructor's parameter order.
            return new LoggedOutSectionBinding((FrameLayout) rootView, blurView, description, loggedOutSection,
                    loginButton, signupButton, title);
        }
        // Only a break reaches this line, and id names the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
