/*
 * Holds the views of the controller screen: close, done and more buttons, the done button
 * container, a loading indicator and a web view container. inflate creates the layout and passes
 * its root to bind, which resolves each child in turn. The loading child becomes a nested
 * LoadingViewBinding. A missing view stops the chain and raises an exception that names it. The
 * root RelativeLayout also serves as contentLayout, so both fields refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class ControllerActivityBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView closeButton;

    /**
     * Not looked up by ID; bind stores the root view here as well, so contentLayout == getRoot().
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RenvoriaButton doneButton;

    @NonNull
    public final RelativeLayout doneButtonContainer;

    @NonNull
    public final LoadingViewBinding loadingView;

    @NonNull
    public final ImageView moreButtonIcon;

    @NonNull
    public final FrameLayout moreButton;

    @NonNull
    public final FrameLayout webViewContainer;

    private ControllerActivityBinding(@NonNull RelativeLayout root,
                                      @NonNull ImageView closeButton,
                                      @NonNull RelativeLayout contentLayout,
                                      @NonNull RenvoriaButton doneButton,
                                      @NonNull RelativeLayout doneButtonContainer,
                                      @NonNull LoadingViewBinding loadingView,
                                      @NonNull FrameLayout moreButton,
                                      @NonNull ImageView moreButtonIcon,
                                      @NonNull FrameLayout webViewContainer) {
        this.root = root;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.doneButton = doneButton;
        this.doneButtonContainer = doneButtonContainer;
        this.loadingView = loadingView;
        this.moreButtonIcon = moreButtonIcon;
        this.moreButton = moreButton;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ControllerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates an unattached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControllerActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Giving parent with attachToRoot false still applies parent-derived layout params to the
        // root; the view is attached below only if asked.
        View root = inflater.inflate(R.layout.activity_controller, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControllerActivityBinding bind(@NonNull View rootView) {
        int id;
        // A null result from any lookup leaves this block early, with id set to the view that was
        // not found.
        missingId:
        {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                // The cast runs only after closeButton is found; a root that is not a
                // RelativeLayout throws ClassCastException rather than the missing-view exception.
                RelativeLayout contentLayout = (RelativeLayout) rootView;
                id = R.id.doneButton;
                RenvoriaButton doneButton = ViewBindings.findChildViewById(rootView, id);
                if (doneButton != null) {
                    id = R.id.doneButtonContainer;
                    RelativeLayout doneButtonContainer = ViewBindings.findChildViewById(rootView, id);
                    if (doneButtonContainer != null) {
                        id = R.id.loadingView;
                        View loadingView = ViewBindings.findChildViewById(rootView, id);
                        if (loadingView != null) {
                            // The loading view is bound right away, before moreButton is looked
                            // up, so a missing moreButton is reported only after this nested bind
                            // has run.
                            LoadingViewBinding loadingView2 = LoadingViewBinding.bind(loadingView);
                            id = R.id.moreButton;
                            FrameLayout moreButton = ViewBindings.findChildViewById(rootView, id);
                            if (moreButton != null) {
                                id = R.id.moreButtonIcon;
                                ImageView moreButtonIcon = ViewBindings.findChildViewById(rootView, id);
                                if (moreButtonIcon != null) {
                                    id = R.id.webViewContainer;
                                    FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (webViewContainer != null) {
                                        // The constructor takes moreButton before moreButtonIcon,
                                        // the reverse of the field order, so the arguments here
                                        // follow the parameter list.
                                        return new ControllerActivityBinding(contentLayout, closeButton,
                                    contentLayout, doneButton, doneButtonContainer, loadingView2, moreButton,
                                    moreButtonIcon, webViewContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if everything up to moreButton resolves but moreButtonIcon does not, id is
        // R.id.moreButtonIcon and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
