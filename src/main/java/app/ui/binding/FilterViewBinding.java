/*
 * Binds the filter_view layout: a RelativeLayout root holding a RelativeLayout container and an
 * included tag view exposed as its own nested binding. inflate creates and optionally attaches the
 * tree, then bind checks container and tagView in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class FilterViewBinding implements ViewBinding {
    private final RelativeLayout root;
    public final RelativeLayout container;
    /**
     * A nested binding rather than a view, so callers reach the tag's children through tagView's
     * own fields.
     */
    public final SearchTagBinding tagView;

    private FilterViewBinding(RelativeLayout root, RelativeLayout container, SearchTagBinding tagView) {
        this.root = root;
        this.container = container;
        this.tagView = tagView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static FilterViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.filter_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FilterViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.tagView;
                // The included view is found as an untyped View and then handed to
                // SearchTagBinding.bind, so any lookup failure inside it comes from that call, not
                // from the message below.
                View tagViewView = ViewBindings.findChildViewById(rootView, id);
                if (tagViewView != null) {
                    SearchTagBinding tagView = SearchTagBinding.bind(tagViewView);
                    return new FilterViewBinding((RelativeLayout) rootView, container, tagView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
