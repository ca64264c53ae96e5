/*
 * Wraps the layout_content_card_view_holder layout, whose root is itself a ContentCardView with no
 * child views bound. inflate creates the view and bind only checks it and casts it; getRoot gives
 * it back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.cards.ContentCardView;

public final class ContentCardViewHolderBinding implements ViewBinding {
    private final ContentCardView rootView;

    private ContentCardViewHolderBinding(ContentCardView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ContentCardViewHolderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // No children are looked up, so the only failures are a null view here or a
            // non-ContentCardView root at the cast below.
            throw new NullPointerException("rootView");
        }

        // ClassCastException if the inflated root is not a ContentCardView.
        return new ContentCardViewHolderBinding((ContentCardView) rootView);
    }

    @NonNull
    public static ContentCardViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_content_card_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ContentCardView getRoot() {
        return rootView;
    }
}
