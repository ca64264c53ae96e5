/*
 * Binds one slide of the playlist tutorial: a LinearLayout with an icon, a title and a message.
 * inflate builds it from its layout resource and passes the root to bind. bind resolves icon,
 * message and title in that order and returns them with the root, or throws naming the first id
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlaylistTutorialSliderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RenvoriaCompatImageView icon;
    public final RenvoriaTextView message;
    public final RenvoriaTextView title;

    private PlaylistTutorialSliderBinding(
        LinearLayout rootView, 
        RenvoriaCompatImageView icon,
        RenvoriaTextView message,
        RenvoriaTextView title
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null when attachToParent is false; the root then gets no layout params from a
     * parent.
     */
    public static PlaylistTutorialSliderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_playlist_tutorial_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlaylistTutorialSliderBinding bind(View rootView) {
        int id;
        
        // id is reassigned before each lookup so that, after a break, it still names the view that
        // was missing.
        missingId: {
            id = R.id.icon;
            // icon must be a RenvoriaCompatImageView; any other class at that id causes a
            // ClassCastException.
            RenvoriaCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            } else {
                id = R.id.message;
                RenvoriaTextView message = ViewBindings.findChildViewById(rootView, id);
                if (message == null) {
                    break missingId;
                } else {
                    id = R.id.title;
                    RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title == null) {
                        break missingId;
                    } else {
                        // The cast requires the layout's root to be a LinearLayout; otherwise
                        // ClassCastException is thrown even though all three children were found.
                        return new PlaylistTutorialSliderBinding((LinearLayout) rootView, icon, message, title);
                    }
                }
            }
        }
        
        // For example, with icon and message present but no title, the message names R.id.title.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
