/*
 * Binds an already inflated row whose root is a LinearLayout holding two ImageViews, edit and
 * remove, into typed fields. The only entry point is bind, which looks both children up under the
 * given root and throws if either is absent. There is no inflate method, so callers must inflate
 * or obtain the view themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class EditRemoveBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView edit;
    public final LinearLayout container;
    public final ImageView remove;

    private EditRemoveBinding(
        LinearLayout rootView, 
        ImageView edit,
        LinearLayout container,
        ImageView remove
    ) {
        this.rootView = rootView;
        this.edit = edit;
        this.container = container;
        this.remove = remove;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EditRemoveBinding bind(View rootView) {
        int id;
        
        missingId: {
            id = R.id.edit;
            ImageView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            } else {
                id = R.id.remove;
                ImageView remove = ViewBindings.findChildViewById(rootView, id);
                if (remove == null) {
                    break missingId;
                } else {
                    // rootView is passed twice, so container and getRoot() return the same
                    // LinearLayout; a root of any other class fails this cast with
                    // ClassCastException.
                    return new EditRemoveBinding((LinearLayout) rootView, edit, (LinearLayout) rootView, remove);
                }
            }
        }
        
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
