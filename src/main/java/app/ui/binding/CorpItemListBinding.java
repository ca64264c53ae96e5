/*
 * Wraps the views of layout_corp_item_list in one object with typed fields, so callers reach the
 * empty-state container, the RecyclerView and the loading-indicator binding without looking them
 * up. Both inflate overloads inflate the layout and hand its root to bind. bind resolves each
 * required child by id and either builds the binding or throws, naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import ui.binding.LoadingBinding;

public final class CorpItemListBinding implements ViewBinding {
    /**
     * Same instance as the public rootLayout field, because bind passes the cast root for both.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout emptyContainer;
    public final RecyclerView list;
    public final LoadingBinding loadingIndicator;
    public final RelativeLayout rootLayout;

    private CorpItemListBinding(RelativeLayout rootView, RelativeLayout emptyContainer,
            RecyclerView list, LoadingBinding loadingIndicator, RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.list = list;
        this.loadingIndicator = loadingIndicator;
        this.rootLayout = rootLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CorpItemListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CorpItemListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater with attach false, so layout params come from the parent
        // while the returned view stays the layout root; attachToParent true with a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.layout_corp_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CorpItemListBinding bind(View rootView) {
                // id holds the last id tried, so when the block falls through, the message names
                // the first missing view; with emptyContainer present and list absent, it reports
                // list.
                int id;
missingId: {
            // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
            // ClassCastException rather than the missing-view message.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.emptyContainer;
            RelativeLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer != null) {
                id = R.id.list;
                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    id = R.id.loadingIndicator;
                    // Found as a plain View and passed to LoadingBinding.bind, whose result fills
                    // the loadingIndicator field.
                    View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
                    if (loadingIndicator != null) {
                        return new CorpItemListBinding((RelativeLayout) rootView, emptyContainer, list, LoadingBinding.bind(loadingIndicator), rootLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
