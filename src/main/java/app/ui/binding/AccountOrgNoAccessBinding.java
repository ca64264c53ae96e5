/*
 * Gives typed access to the views of the fragment_account_org_no_access layout. inflate and
 * inflateWithParent build the view tree from that layout and pass its root to bind. bind finds
 * twelve required child views by id and stores them, together with the root, in one instance's
 * final fields. Callers then read those public fields instead of calling findViewById, and use
 * getRoot as the view to attach or display. If the layout lacks any of those ids, bind throws
 * instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class AccountOrgNoAccessBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout closeButton;
    /**
     * Filled from the view whose id is content, not from an id named contentLayout.
     */
    public final ConstraintLayout contentLayout;
    public final RenvoriaButton ctaButton;
    public final RenvoriaTextView currentUserLabelTextView;
    public final RenvoriaTextView footerTextView;
    public final RenvoriaTextView headerTextView;
    public final LoadingAnimationView loader;
    public final ImageView logoImageView;
    public final RenvoriaTextView messageTextView;
    public final NestedScrollView scrollView;
    public final ShapeableImageView userAvatarImageView;
    public final RenvoriaTextView usernameTextView;

    /**
     * Only bind calls this, and only after every lookup succeeded, so no field is ever null. The
     * arguments are positional and several share a type, so swapping two RenvoriaTextView
     * arguments still compiles but points the fields at the wrong views.
     */
    private AccountOrgNoAccessBinding(ConstraintLayout rootView, FrameLayout closeButton,
            ConstraintLayout contentLayout, RenvoriaButton ctaButton, RenvoriaTextView currentUserLabelTextView,
            RenvoriaTextView footerTextView, RenvoriaTextView headerTextView, LoadingAnimationView loader,
            ImageView logoImageView, RenvoriaTextView messageTextView, NestedScrollView scrollView,
            ShapeableImageView userAvatarImageView, RenvoriaTextView usernameTextView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.ctaButton = ctaButton;
        this.currentUserLabelTextView = currentUserLabelTextView;
        this.footerTextView = footerTextView;
        this.headerTextView = headerTextView;
        this.loader = loader;
        this.logoImageView = logoImageView;
        this.messageTextView = messageTextView;
        this.scrollView = scrollView;
        this.userAvatarImageView = userAvatarImageView;
        this.usernameTextView = usernameTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * unattached until the caller adds it somewhere.
     */
    public static AccountOrgNoAccessBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * Looks up each id below rootView in a fixed order, with the null checks nested so that the
     * first missing view ends the search. The local id always holds the last id tried, which on
     * failure is the one that was not found.
     */
    public static AccountOrgNoAccessBinding bind(View rootView) {
        int id;
        id = R.id.close_button;
        FrameLayout closeButton = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.content;
            ConstraintLayout content = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.cta_button;
                RenvoriaButton ctaButton = (RenvoriaButton)ViewBindings.findChildViewById(rootView, id);
                if (ctaButton != null) {
                    id = R.id.current_user_label_text_view;
                    RenvoriaTextView currentUserLabelTextView = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
                    if (currentUserLabelTextView != null) {
                        id = R.id.footer_text_view;
                        RenvoriaTextView footerTextView = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
                        if (footerTextView != null) {
                            id = R.id.header_text_view;
                            RenvoriaTextView headerTextView = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
                            if (headerTextView != null) {
                                id = R.id.loader;
                                LoadingAnimationView loader = (LoadingAnimationView)ViewBindings.findChildViewById(rootView, id);
                                if (loader != null) {
                                    id = R.id.logo_image_view;
                                    ImageView logoImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                    if (logoImageView != null) {
                                        id = R.id.message_text_view;
                                        RenvoriaTextView messageTextView = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
                                        if (messageTextView != null) {
                                            id = R.id.scroll_view;
                                            NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView != null) {
                                                id = R.id.user_avatar_image_view;
                                                ShapeableImageView userAvatarImageView = (ShapeableImageView)ViewBindings.findChildViewById(rootView, id);
                                                if (userAvatarImageView != null) {
                                                    id = R.id.username_text_view;
                                                    RenvoriaTextView usernameTextView = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
                                                    if (usernameTextView != null) {
                                                        // The cast throws ClassCastException if rootView is
                                                        // not a ConstraintLayout, even when every child was
                                                        // found.
                                                        return new AccountOrgNoAccessBinding((ConstraintLayout) rootView, closeButton, content, ctaButton,
                                                                currentUserLabelTextView, footerTextView, headerTextView, loader, logoImageView, messageTextView,
                                                                scrollView, userAvatarImageView, usernameTextView);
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
            }
        }
        // Reached only when a lookup returned null. For example, if the loader view is absent, id
        // is still R.id.loader, so the message ends with that id's resource name in
        // package:type/entry form.
        String resourceError = "Missing required view with ID: ";
        resourceError = resourceError.concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(resourceError);
    }

    /**
     * Passing parent to inflate with attachToRoot set to false lets the inflater build layout
     * parameters suited to the parent, while attaching is left to the addView call below. parent
     * must not be null when attachToParent is true, or addView fails with a NullPointerException.
     */
    public static AccountOrgNoAccessBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_org_no_access, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when a view is missing the root has already been added to
        // parent by the time the exception is thrown.
        return bind(root);
    }
}
