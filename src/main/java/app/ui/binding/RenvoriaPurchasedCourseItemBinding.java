/*
 * Binds a layout whose root is a CardView holding a BlurView background, a cover ImageView and
 * three RenvoriaTextView labels. Both inflate overloads inflate the tree detached, optionally
 * attach it, and pass the root to bind. bind checks five ids in order and throws, naming the first
 * missing id. It casts the background and the root only after the background has been found. The
 * root is exposed both through getRoot and as the public rootView2.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class RenvoriaPurchasedCourseItemBinding implements ViewBinding {
    /**
     * Typed as BlurView. bind fetches it as a plain View and casts it in a separate step.
     */
    @NonNull
    public final BlurView background;
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ImageView renvoriaCoverImageView;
    @NonNull
    public final RenvoriaTextView renvoriaCreatorName;
    @NonNull
    public final RenvoriaTextView renvoriaTitle;
    @NonNull
    public final RenvoriaTextView questionsNumber;

    /**
     * Same CardView instance as the private root returned by getRoot.
     */
    @NonNull
    public final CardView rootView2;

    private RenvoriaPurchasedCourseItemBinding(
        @NonNull CardView rootView,
        @NonNull BlurView background,
        @NonNull CardView rootView2,
        @NonNull ImageView renvoriaCoverImageView,
        @NonNull RenvoriaTextView renvoriaCreatorName,
        @NonNull RenvoriaTextView renvoriaTitle,
        @NonNull RenvoriaTextView questionsNumber
    ) {
        this.rootView = rootView;
        this.background = background;
        this.rootView2 = rootView2;
        this.renvoriaCoverImageView = renvoriaCoverImageView;
        this.renvoriaCreatorName = renvoriaCreatorName;
        this.renvoriaTitle = renvoriaTitle;
        this.questionsNumber = questionsNumber;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RenvoriaPurchasedCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenvoriaPurchasedCourseItemBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated detached so the inflated CardView is what bind receives. parent must be
        // non-null when attachToParent is true, or addView throws NullPointerException.
        View rootView = inflater.inflate(R.layout.renvoria_purchased_course_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static RenvoriaPurchasedCourseItemBinding bind(@NonNull View rootView) {
        int id = R.id.background;
        View background_view = ViewBindings.findChildViewById(rootView, id);
        if (background_view != null) {
            // The cast is separate from the lookup. A view under background that is not a BlurView
            // passes the null check and throws ClassCastException here.
            BlurView background = (BlurView) background_view;
            // The root is cast after background is found but before the other lookups. A root that
            // is not a CardView therefore fails here, unless background is missing, in which case
            // the missing-id exception comes first.
            CardView rootView2 = (CardView) rootView;
            // id is updated before each lookup. If, for example, renvoriaTitle is absent, the
            // message names renvoriaTitle, and questionsNumber is never checked.
            id = R.id.renvoriaCoverImageView;
            ImageView renvoriaCoverImageView_view = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (renvoriaCoverImageView_view != null) {
                id = R.id.renvoriaCreatorName;
                RenvoriaTextView renvoriaCreatorName_view = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                if (renvoriaCreatorName_view != null) {
                    id = R.id.renvoriaTitle;
                    RenvoriaTextView renvoriaTitle_view = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                    if (renvoriaTitle_view != null) {
                        id = R.id.questionsNumber;
                        RenvoriaTextView questionsNumber_view = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                        if (questionsNumber_view != null) {
                            // Reached only when all five lookups succeed. The root is cast again
                            // for the private field, so both root fields hold one CardView.
                            return new RenvoriaPurchasedCourseItemBinding(
                                (CardView) rootView,
                                background,
                                rootView2,
                                renvoriaCoverImageView_view,
                                renvoriaCreatorName_view,
                                renvoriaTitle_view,
                                questionsNumber_view
                            );
                        }
                    }
                }
            }
        }
        // Names the missing view through its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
