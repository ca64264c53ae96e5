/*
 * Binds a LinearLayout-rooted layout holding a DirectionalRecyclerView and a RenvoriaTextView
 * label. The single inflate method inflates the tree detached, optionally adds it to the parent,
 * and passes the root to bind. bind casts the root first and stores it as both the private
 * rootView and the public rootView2. It then requires recyclerView and suggestionLabelView, in
 * that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.DirectionalRecyclerView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LayoutGettySuggestionBinding implements ViewBinding {
    @NonNull
    public final DirectionalRecyclerView recyclerView;
    @NonNull
    public final RenvoriaTextView suggestionLabelView;

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout rootView2;

    private LayoutGettySuggestionBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout rootView2,
        @NonNull DirectionalRecyclerView recyclerView,
        @NonNull RenvoriaTextView suggestionLabelView
    ) {
        this.rootView = rootView;
        this.rootView2 = rootView2;
        this.recyclerView = recyclerView;
        this.suggestionLabelView = suggestionLabelView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGettySuggestionBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Attachment is deferred so that bind receives the inflated LinearLayout. parent may be
        // null only when attachToParent is false, or addView throws NullPointerException.
        View rootView = inflater.inflate(R.layout.layout_getty_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static LayoutGettySuggestionBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup. A root that is not a LinearLayout fails with
        // ClassCastException even if both children exist.
        LinearLayout rootView2 = (LinearLayout) rootView;
        // id is kept current so the final exception names the absent child. For example, when
        // recyclerView is found but suggestionLabelView is not, the message names
        // suggestionLabelView.
        int id = R.id.recyclerView;
        DirectionalRecyclerView recyclerView_view = (DirectionalRecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView_view != null) {
            id = R.id.suggestionLabelView;
            RenvoriaTextView suggestionLabelView_view = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (suggestionLabelView_view != null) {
                // The root is cast a second time for the private field. rootView and rootView2
                // refer to one LinearLayout.
                return new LayoutGettySuggestionBinding(
                    (LinearLayout) rootView,
                    rootView2,
                    recyclerView_view,
                    suggestionLabelView_view
                );
            }
        }
        // Only reached when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
