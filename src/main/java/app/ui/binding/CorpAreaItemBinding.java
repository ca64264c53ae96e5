/*
 * Binds the corp area item layout, whose root is a CardView, to typed fields for nine child views
 * and the root itself. inflate builds the layout against an optional parent and adds it to that
 * parent only when asked, then passes the new root to bind. bind looks up each child by id in a
 * fixed order and stops at the first one that is missing, throwing a NullPointerException that
 * names it. If the bound view is not a CardView, the cast throws a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CorpAreaItemBinding implements ViewBinding {
    /**
     * Refers to the same object as card; both come from casting the view passed to bind.
     */
    private final CardView rootView;

    public final AspectRatioImageView image;
    public final RenvoriaTextView leftInfoBox;
    public final CorpLogoView orgLogo;
    public final ProgressBar progress;
    public final RenvoriaTextView rightInfoBox;
    public final RenvoriaTextView status;
    public final LinearLayout statusContainer;
    public final RenvoriaTextView title;
    public final LinearLayout titleContainer;

    /**
     * Not found by lookup. bind fills it by casting rootView, so it is the card itself and the
     * same object that getRoot returns.
     */
    public final CardView card;
    public final RenvoriaTextView type;

    private CorpAreaItemBinding(CardView rootView, AspectRatioImageView image, RenvoriaTextView leftInfoBox,
            CorpLogoView orgLogo, ProgressBar progress, RenvoriaTextView rightInfoBox, RenvoriaTextView status,
            LinearLayout statusContainer, RenvoriaTextView title, LinearLayout titleContainer, CardView card,
            RenvoriaTextView type) {
        this.rootView = rootView;
        this.image = image;
        this.leftInfoBox = leftInfoBox;
        this.orgLogo = orgLogo;
        this.progress = progress;
        this.rightInfoBox = rightInfoBox;
        this.status = status;
        this.statusContainer = statusContainer;
        this.title = title;
        this.titleContainer = titleContainer;
        this.card = card;
        this.type = type;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CorpAreaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent, while the branch below does any insertion. When attachToParent is true, parent
        // must be non-null because the branch calls addView on it.
        View root = inflater.inflate(R.layout.layout_home_corp_area_item_multiple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CorpAreaItemBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // A failed lookup breaks out with id still holding the missing view's id. For example, if
        // orgLogo is missing after image and leftInfoBox were found, the message names
        // R.id.orgLogo.
        missingId: {
            id = R.id.image;
            AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.leftInfoBox;
            RenvoriaTextView leftInfoBox = ViewBindings.findChildViewById(rootView, id);
            if (leftInfoBox == null) {
                break missingId;
            }

            id = R.id.orgLogo;
            CorpLogoView orgLogo = ViewBindings.findChildViewById(rootView, id);
            if (orgLogo == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rightInfoBox;
            RenvoriaTextView rightInfoBox = ViewBindings.findChildViewById(rootView, id);
            if (rightInfoBox == null) {
                break missingId;
            }

            id = R.id.status;
            RenvoriaTextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.statusContainer;
            LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }

            id = R.id.title;
            RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleContainer;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // The cast happens between lookups. If the type lookup after it fails, control still
            // jumps to the exception below with id set to R.id.type.
            CardView card = (CardView) rootView;

            id = R.id.type;
            RenvoriaTextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // Casting rootView again yields the same CardView as card, so the root field and card
            // point to one view.
            return new CorpAreaItemBinding((CardView) rootView, image, leftInfoBox, orgLogo, progress, rightInfoBox,
                    status, statusContainer, title, titleContainer, card, type);
        }
        // Only a break reaches this line, and id then holds the first missing id in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
