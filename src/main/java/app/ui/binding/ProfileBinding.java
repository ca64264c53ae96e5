/*
 * Binds a FrameLayout root to its one required child, a circular profile view. With a single
 * lookup, bind checks it directly and throws a NullPointerException naming the id when the view is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCircularLottieView;

public final class ProfileBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final RenvoriaCircularLottieView profile;

    private ProfileBinding(FrameLayout rootView, RenvoriaCircularLottieView profile) {
        this.rootView = rootView;
        this.profile = profile;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // Only one id is looked up, so no labeled block is needed to record which lookup failed.
        int id = R.id.profile;
        RenvoriaCircularLottieView profile = ViewBindings.findChildViewById(rootView, id);
        if (profile == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the bound view to be a FrameLayout; any other type throws
        // ClassCastException.
        return new ProfileBinding((FrameLayout) rootView, profile);
    }
}
