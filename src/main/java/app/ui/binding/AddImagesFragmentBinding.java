/*
 * View binding for the add-images layout: inflate loads the layout and hands its root to bind,
 * which looks up three required children by ID, wraps two of them in their own binding classes and
 * returns an object holding typed references. A missing child aborts with a NullPointerException
 * naming the first absent ID, checked in the order buttons layout, content container, top bar. The
 * root also serves as the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class AddImagesFragmentBinding implements ViewBinding {
    public final ImageSourceBinding buttonsLayout;
    public final CoordinatorLayout container;
    public final FrameLayout dynamicContentContainer;
    public final ImageSearchBinding imageLibraryTopBar;
    private final CoordinatorLayout root;

    private AddImagesFragmentBinding(CoordinatorLayout root, ImageSourceBinding buttonsLayout, FrameLayout dynamicContentContainer, ImageSearchBinding imageLibraryTopBar, CoordinatorLayout container) {
        this.root = root;
        this.buttonsLayout = buttonsLayout;
        this.dynamicContentContainer = dynamicContentContainer;
        this.imageLibraryTopBar = imageLibraryTopBar;
        this.container = container;
    }

    public static AddImagesFragmentBinding bind(View view) {
        // Holds the ID of whichever required child was not found, so one shared throw at the end
        // reports it.
        int missingId;
        View buttonsLayoutView = ViewBindings.findChildViewById(view, R.id.buttonsLayout);
        if (buttonsLayoutView != null) {
            ImageSourceBinding buttonsLayout = ImageSourceBinding.bind(buttonsLayoutView);
            FrameLayout dynamicContentContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.dynamicContentContainer);
            if (dynamicContentContainer != null) {
                View topBarView = ViewBindings.findChildViewById(view, R.id.imageLibraryTopBar);
                if (topBarView != null) {
                    ImageSearchBinding imageLibraryTopBar = ImageSearchBinding.bind(topBarView);
                    // The root must itself be a CoordinatorLayout or this cast fails; the same
                    // object is stored as both root and container.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                    return new AddImagesFragmentBinding(coordinatorLayout, buttonsLayout, dynamicContentContainer, imageLibraryTopBar, coordinatorLayout);
                }
                missingId = R.id.imageLibraryTopBar;
            } else {
                missingId = R.id.dynamicContentContainer;
            }
        } else {
            missingId = R.id.buttonsLayout;
        }
        // getResourceName turns the int ID into its package:type/entry name for the error message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AddImagesFragmentBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static AddImagesFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passes false so the inflater never attaches, and attaching is done below instead;
        // attachToParent true with a null viewGroup fails at addView.
        View root = layoutInflater.inflate(R.layout.add_images_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
