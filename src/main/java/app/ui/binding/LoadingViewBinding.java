/*
 * Binds an existing loading view tree whose RelativeLayout root holds an animation view, a message
 * text and a reload button. No inflate is offered, so the caller must already have the view and
 * pass its root to bind. bind finds the three children in order, reports the first missing one by
 * resource name, and then casts the root, storing it both as the private root and as the public
 * loadingView field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class LoadingViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LoadingAnimationView loadingAnimationView;

    @NonNull
    public final RenvoriaTextView loadingMessageView;

    @NonNull
    public final RenvoriaButton loadingReloadButton;

    // The root layout itself, exposed as a field as well
    @NonNull
    public final RelativeLayout loadingView;

    private LoadingViewBinding(@NonNull RelativeLayout rootView,
            @NonNull LoadingAnimationView loadingAnimationView,
            @NonNull RenvoriaTextView loadingMessageView,
            @NonNull RenvoriaButton loadingReloadButton,
            @NonNull RelativeLayout loadingView) {
        this.rootView = rootView;
        this.loadingAnimationView = loadingAnimationView;
        this.loadingMessageView = loadingMessageView;
        this.loadingReloadButton = loadingReloadButton;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run before the root is cast, so a missing child is reported even when the root has
     * the wrong type; once all three children exist, a root that is not a RelativeLayout throws
     * ClassCastException at the cast below.
     */
    @NonNull
    public static LoadingViewBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its ID for the error below.
        int id;
        missingId: {
            // If loadingAnimationView is absent, id is R.id.loadingAnimationView at the break and
            // neither the message view nor the reload button is searched.
            id = R.id.loadingAnimationView;
            LoadingAnimationView loadingAnimationView = (LoadingAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimationView == null) {
                break missingId;
            }

            id = R.id.loadingMessageView;
            RenvoriaTextView loadingMessageView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (loadingMessageView == null) {
                break missingId;
            }

            id = R.id.loadingReloadButton;
            RenvoriaButton loadingReloadButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
            if (loadingReloadButton == null) {
                break missingId;
            }

            // Same object as rootView; the second cast in the constructor call yields the
            // identical reference.
            RelativeLayout loadingView = (RelativeLayout) rootView;

            return new LoadingViewBinding((RelativeLayout) rootView, loadingAnimationView,
                    loadingMessageView, loadingReloadButton, loadingView);
        }
        // Reports the ID held at the break by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
