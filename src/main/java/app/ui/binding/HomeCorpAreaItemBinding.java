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

/**
 * Binds one corporate area item whose root is a CardView.
 */
public final class HomeCorpAreaItemBinding implements ViewBinding {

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

    private HomeCorpAreaItemBinding(CardView cardView, AppCompatImageView appCompatImageView, RenvoriaTextView renvoriaTextView, CorpLogoView corpLogoView, ProgressBar progressBar, RenvoriaTextView renvoriaTextView2, RenvoriaTextView renvoriaTextView3, LinearLayout linearLayout, RenvoriaTextView renvoriaTextView4, LinearLayout linearLayout2, CardView cardView2, RenvoriaTextView renvoriaTextView5) {
        this.root = cardView;
        this.image = appCompatImageView;
        this.leftInfoBox = renvoriaTextView;
        this.orgLogo = corpLogoView;
        this.progress = progressBar;
        this.rightInfoBox = renvoriaTextView2;
        this.status = renvoriaTextView3;
        this.statusContainer = linearLayout;
        this.title = renvoriaTextView4;
        this.titleContainer = linearLayout2;
        // The root and cardView fields always refer to the same CardView, since bind passes the
        // root view for both.
        this.cardView = cardView2;
        this.type = renvoriaTextView5;
    }

    @NonNull
    public static HomeCorpAreaItemBinding bind(@NonNull View view) {
        // The last id tried before a failure is the one reported in the exception message.
        int i = R.id.image;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.leftInfoBox;
            RenvoriaTextView leftInfoBoxView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
            if (leftInfoBoxView != null) {
                i = R.id.orgLogo;
                CorpLogoView orgLogoView = (CorpLogoView) ViewBindings.findChildViewById(view, i);
                if (orgLogoView != null) {
                    i = R.id.progress;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                    if (progressBar != null) {
                        i = R.id.rightInfoBox;
                        RenvoriaTextView rightInfoBoxView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                        if (rightInfoBoxView != null) {
                            i = R.id.status;
                            RenvoriaTextView statusView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                            if (statusView != null) {
                                i = R.id.statusContainer;
                                LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (statusLayout != null) {
                                    i = R.id.title;
                                    RenvoriaTextView titleView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                    if (titleView != null) {
                                        i = R.id.titleContainer;
                                        LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                        if (titleLayout != null) {
                                            // The root cast happens before the type lookup, so a
                                            // root that is not a CardView throws
                                            // ClassCastException even if the type child is
                                            // missing.
                                            CardView rootCard = (CardView) view;
                                            i = R.id.type;
                                            RenvoriaTextView typeView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                            if (typeView != null) {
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
        // Only reached when some required child id returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static HomeCorpAreaItemBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false keeps the layout's own root, so that bind sees a
        // CardView; the parent still supplies layout params.
        View inflated = layoutInflater.inflate(R.layout.layout_home_corp_area_item_single, viewGroup, false);
        // When true the parent must be non-null, or addView throws.
        if (z) {
            viewGroup.addView(inflated);
        }

        return bind(inflated);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.root;
    }
}
