/*
 * Binds the fragment_playlist_generic_loader layout: a LinearLayout root with a loading animation,
 * a message text and a try-again button. inflate creates the tree and optionally attaches it, then
 * bind resolves the three children in order and throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class FragmentPlaylistGenericLoaderBinding implements ViewBinding {
    private final LinearLayout root;
    public final LoadingAnimationView loading;
    /**
     * message is a plain TextView, unlike the custom text views in the other bindings, so only
     * standard TextView methods are available on it.
     */
    public final TextView message;
    public final RenvoriaButton tryAgainButton;

    private FragmentPlaylistGenericLoaderBinding(LinearLayout root, LoadingAnimationView loading, TextView message,
                                                 RenvoriaButton tryAgainButton) {
        this.root = root;
        this.loading = loading;
        this.message = message;
        this.tryAgainButton = tryAgainButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentPlaylistGenericLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                               boolean attachToParent) {
        // parent supplies layout params only; the view is attached below when attachToParent is
        // true, and a null parent with true fails at addView.
        View view = inflater.inflate(R.layout.fragment_playlist_generic_loader, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentPlaylistGenericLoaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.loading;
            LoadingAnimationView loading = (LoadingAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (loading != null) {
                id = R.id.message;
                TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (message != null) {
                    // The layout uses the snake_case ID try_again_button while the field is
                    // camelCase; renaming it in the layout requires updating this constant.
                    id = R.id.try_again_button;
                    RenvoriaButton tryAgainButton = (RenvoriaButton) ViewBindings.findChildViewById(rootView, id);
                    if (tryAgainButton != null) {
                        // The root is cast to LinearLayout only here, after all lookups pass, so a
                        // root of another type fails with ClassCastException rather than the
                        // missing-ID message.
                        return new FragmentPlaylistGenericLoaderBinding((LinearLayout) rootView, loading, message,
                                tryAgainButton);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
