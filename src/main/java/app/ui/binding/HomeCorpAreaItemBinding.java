/*
 * Binds a card item whose CardView root holds an image, an org logo, a progress bar, title, type
 * and status texts, and two info boxes. bind checks ten child ids in a fixed order and throws
 * naming the first one that is missing. The root is also exposed publicly as cardView, so callers
 * can reach the card through either that field or getRoot. inflate inflates
 * layout_home_corp_area_item_single without attaching it, optionally adds it to the parent, then
 * binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class HomeCorpAreaItemBinding implements ViewBinding {

    /**
     * Not a child lookup: bind fills this with the root CardView itself, so it is the same object
     * that getRoot returns.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final RenvoriaTextView leftInfoBox;

    @NonNull
    public final CorpLogoView orgLogo;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RenvoriaTextView rightInfoBox;

    /**
     * Same instance as cardView; both come from the single cast of the root in bind.
     */
    @NonNull
    private final CardView root;

    @NonNull
    public final RenvoriaTextView status;

    @NonNull
    public final LinearLayout statusContainer;

    @NonNull
    public final RenvoriaTextView title;

    @NonNull
    public final RenvoriaTextView type;

    @NonNull
    public final LinearLayout titleContainer;

    /**
     * root and cardView are separate parameters, but bind passes the same CardView for both.
     */
    private HomeCorpAreaItemBinding(CardView root, AppCompatImageView image, RenvoriaTextView leftInfoBox, CorpLogoView orgLogo, ProgressBar progress, RenvoriaTextView rightInfoBox, RenvoriaTextView status, LinearLayout statusContainer, RenvoriaTextView title, LinearLayout titleContainer, CardView cardView, RenvoriaTextView type) {
        this.root = root;
        this.image = image;
        this.leftInfoBox = leftInfoBox;
        this.orgLogo = orgLogo;
        this.progress = progress;
        this.rightInfoBox = rightInfoBox;
        this.status = status;
        this.statusContainer = statusContainer;
        this.title = title;
        this.titleContainer = titleContainer;
        this.cardView = cardView;
        this.type = type;
    }

    @NonNull
    public static HomeCorpAreaItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the message names the lookup that failed. For
        // example, with status missing, image through rightInfoBox pass, id becomes R.id.status,
        // and that name is reported.
        int id = R.id.image;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.leftInfoBox;
            RenvoriaTextView leftInfoBoxView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
            if (leftInfoBoxView != null) {
                id = R.id.orgLogo;
                CorpLogoView orgLogoView = (CorpLogoView) ViewBindings.findChildViewById(view, id);
                if (orgLogoView != null) {
                    id = R.id.progress;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        id = R.id.rightInfoBox;
                        RenvoriaTextView rightInfoBoxView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                        if (rightInfoBoxView != null) {
                            id = R.id.status;
                            RenvoriaTextView statusView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                            if (statusView != null) {
                                id = R.id.statusContainer;
                                LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (statusLayout != null) {
                                    id = R.id.title;
                                    RenvoriaTextView titleView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                    if (titleView != null) {
                                        id = R.id.titleContainer;
                                        LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (titleLayout != null) {
                                            // The root is cast only after nine children are found.
                                            // A root that is not a CardView therefore throws
                                            // ClassCastException here, before the type lookup,
                                            // unless one of the first nine ids is already missing.
                                            CardView rootCard = (CardView) view;
                                            id = R.id.type;
                                            // type is the last lookup; if it alone is missing, id
                                            // still holds R.id.type when the exception is built.
                                            RenvoriaTextView typeView = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                            if (typeView != null) {
                                                // rootCard is passed twice, filling both the root
                                                // and the cardView parameters.
                                                return new HomeCorpAreaItemBinding(rootCard, imageView, leftInfoBoxView, orgLogoView, progressBar, rightInfoBoxView, statusView, statusLayout, titleView, titleLayout, rootCard, typeView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null check that fails drops straight to here, so only the first missing id is ever
        // reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomeCorpAreaItemBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for
        // that parent type without adding the view to it.
        View inflated = layoutInflater.inflate(R.layout.layout_home_corp_area_item_single, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(inflated);
        }

        return bind(inflated);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the CardView that is also held in cardView.
        return this.root;
    }
}
