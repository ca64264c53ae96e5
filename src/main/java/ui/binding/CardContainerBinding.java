package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Binds a card container. The cardView field and the root are the same CardView.
 */
public final class CardContainerBinding implements ViewBinding {
    public final CardView cardView;
    public final LinearLayout container;
    private final CardView rootView;

    private CardContainerBinding(CardView cardView, CardView cardView2, LinearLayout linearLayout) {
        this.rootView = cardView;
        this.cardView = cardView2;
        this.container = linearLayout;
    }

    public static CardContainerBinding bind(View view) {
        // The cast runs before the lookup, so a root that is not a CardView fails with
        // ClassCastException, not a missing-view error.
        CardView cardView = (CardView) view;
        int i = R.id.linearLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            return new CardContainerBinding(cardView, cardView, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * With z true, viewGroup must be non-null, because the view is added by hand after an
     * unattached inflate.
     */
    public static CardContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.card_container, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
