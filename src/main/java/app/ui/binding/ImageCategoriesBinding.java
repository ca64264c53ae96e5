/*
 * Inflates the image library category screen and binds its six required children: a back button, a
 * title, an image list, a count, a progress bar and an error view. Both inflate overloads lead to
 * bind. bind looks the children up in order and either returns an instance or throws, naming the
 * first missing id. The root is cast to ConstraintLayout at the end.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.creator.imagelibrary.SearchErrorView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ImageCategoriesBinding implements ViewBinding {
    /**
     * Returned by getRoot. This is the view to hand to whatever displays the screen.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RenvoriaTextView imageLibraryCategoryTitle;

    @NonNull
    public final RecyclerView imageRecyclerView;

    @NonNull
    public final RenvoriaTextView imagesCount;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final SearchErrorView searchErrorView;

    private ImageCategoriesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull RenvoriaTextView imageLibraryCategoryTitle,
            @NonNull RecyclerView imageRecyclerView, @NonNull RenvoriaTextView imagesCount,
            @NonNull ProgressBar progress, @NonNull SearchErrorView searchErrorView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.imageLibraryCategoryTitle = imageLibraryCategoryTitle;
        this.imageRecyclerView = imageRecyclerView;
        this.imagesCount = imagesCount;
        this.progress = progress;
        this.searchErrorView = searchErrorView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout parameters built against a container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout parameters. attachToRoot is false, so the inflated screen
        // root is what gets bound.
        View root = inflater.inflate(R.layout.activity_image_categories, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCategoriesBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one is named in the exception.
        int id;
        // Only a break reaches the code after this block, so a successful bind always returns from
        // inside it.
        missingId: {
            id = R.id.backButton;
            // A view of a different class under this id throws ClassCastException at this
            // assignment rather than returning null.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.imageLibraryCategoryTitle;
            RenvoriaTextView imageLibraryCategoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (imageLibraryCategoryTitle == null) {
                break missingId;
            }

            id = R.id.imageRecyclerView;
            RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (imageRecyclerView == null) {
                break missingId;
            }

            id = R.id.imagesCount;
            RenvoriaTextView imagesCount = ViewBindings.findChildViewById(rootView, id);
            if (imagesCount == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.searchErrorView;
            // The error view's class comes from the image library package. The layout must declare
            // exactly that class under this id.
            SearchErrorView searchErrorView = ViewBindings.findChildViewById(rootView, id);
            if (searchErrorView == null) {
                break missingId;
            }

            // Reached only once all six children were found. A non-ConstraintLayout root throws
            // ClassCastException here.
            return new ImageCategoriesBinding((ConstraintLayout) rootView, backButton,
                    imageLibraryCategoryTitle, imageRecyclerView, imagesCount, progress,
                    searchErrorView);
        }
        // For example, if the progress bar is missing, the name ends in id/progress, and
        // searchErrorView is not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
