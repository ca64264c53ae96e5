/*
 * Binds a study home list item, a LinearLayout root with ten required descendants: a blur view,
 * two cards, an icon, an image, an organisation logo, a progress bar, a status label with its
 * container, and a title. inflate creates the views from the layout resource and hands the root to
 * bind. bind looks up each child by ID in declaration order, throws at the first absent one and
 * finally casts the root. Every field is non-null once an instance exists, and all fields belong
 * to the one tree returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * ViewBinding for {@code R.layout.layout_study_home_item}.
 */
public final class StudyHomeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final BlurView blurView;

    /**
     * card and imageContainer share the CardView type but come from different IDs, card and
     * imageContainer, so the two are separate views.
     */
    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CardView imageContainer;

    @NonNull
    public final CorpLogoView orgLogo;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * statusText is the label and statusContainer is the LinearLayout around it. They are distinct
     * lookups, so hiding one does not touch the other unless the layout nests them.
     */
    @NonNull
    public final RenvoriaTextView statusText;

    @NonNull
    public final LinearLayout statusContainer;

    @NonNull
    public final RenvoriaTextView title;

    private StudyHomeItemBinding(
            @NonNull LinearLayout root,
            @NonNull BlurView blurView,
            @NonNull CardView card,
            @NonNull ImageView icon,
            @NonNull ImageView image,
            @NonNull CardView imageContainer,
            @NonNull CorpLogoView orgLogo,
            @NonNull ProgressBar progressBar,
            @NonNull RenvoriaTextView statusText,
            @NonNull LinearLayout statusContainer,
            @NonNull RenvoriaTextView title
    ) {
        this.root = root;
        this.blurView = blurView;
        this.card = card;
        this.icon = icon;
        this.image = image;
        this.imageContainer = imageContainer;
        this.orgLogo = orgLogo;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.statusContainer = statusContainer;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StudyHomeItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent, when non-null, only supplies layout params here. The addView below is the
        // single attach, and it requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_study_home_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyHomeItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that missingId always names the current one. For
        // example, if progress is absent, the first six lookups succeed and the exception names
        // progress.
        int id = R.id.blurView;
        BlurView blurView = ViewBindings.findChildViewById(view, id);
        if (blurView == null) throw missingId(view, id);

        id = R.id.card;
        CardView card = ViewBindings.findChildViewById(view, id);
        if (card == null) throw missingId(view, id);

        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) throw missingId(view, id);

        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image == null) throw missingId(view, id);

        id = R.id.imageContainer;
        CardView imageContainer = ViewBindings.findChildViewById(view, id);
        if (imageContainer == null) throw missingId(view, id);

        id = R.id.orgLogo;
        CorpLogoView orgLogo = ViewBindings.findChildViewById(view, id);
        if (orgLogo == null) throw missingId(view, id);

        // The field is progressBar but the ID is progress. The layout must declare that ID on a
        // ProgressBar, or the assignment throws ClassCastException.
        id = R.id.progress;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw missingId(view, id);

        // The ID status maps to statusText, which must be a RenvoriaTextView.
        id = R.id.status;
        RenvoriaTextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) throw missingId(view, id);

        id = R.id.statusContainer;
        LinearLayout statusContainer = ViewBindings.findChildViewById(view, id);
        if (statusContainer == null) throw missingId(view, id);

        id = R.id.title;
        RenvoriaTextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) throw missingId(view, id);

        // The root is cast to LinearLayout after all ten lookups succeed. A root of another class
        // throws ClassCastException here.
        return new StudyHomeItemBinding(
                (LinearLayout) view,
                blurView,
                card,
                icon,
                image,
                imageContainer,
                orgLogo,
                progressBar,
                statusText,
                statusContainer,
                title
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int viewId) {
        // getResourceName turns the integer ID into its full resource name for the message. It
        // throws on its own for an ID these resources do not define.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }
}
