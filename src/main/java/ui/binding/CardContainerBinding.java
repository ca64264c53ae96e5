/*
 * Wraps the card_container layout, whose root is a CardView holding one LinearLayout. inflate
 * creates the layout and passes it to bind, which checks that the single required child exists
 * before building the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

public final class CardContainerBinding implements ViewBinding {
    public final CardView cardView;
    public final LinearLayout container;
    private final CardView rootView;

    private CardContainerBinding(CardView rootView, CardView cardView, LinearLayout container) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.container = container;
    }

    public static CardContainerBinding bind(View view) {
        // The root is cast before any lookup. A root that is not a CardView fails with
        // ClassCastException before the child check. The cast result is used as both rootView and
        // cardView, so the two fields refer to one object.
        CardView cardView = (CardView) view;
        int id = R.id.linearLayout;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            return new CardContainerBinding(cardView, cardView, container);
        }
        // There is only one lookup, so a failure here always names R.id.linearLayout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With attachToParent true, parent must be non-null, because the view is added by hand after an
     * unattached inflate.
     */
    public static CardContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.card_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a layout without the LinearLayout can already be in parent
        // when this throws.
        return bind(root);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
