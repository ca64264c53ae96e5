/*
 * Binds the creator_notification_bubble layout, whose root is a BoundedLinearLayout holding two
 * required RenvoriaTextViews. inflate builds the tree and passes the root to bind, which finds
 * both views or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.BoundedLinearLayout;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CreatorNotificationBubbleBinding implements ViewBinding {
    private final BoundedLinearLayout rootView;
    public final RenvoriaTextView notificationInfoIcon;
    public final RenvoriaTextView notificationTextView;

    private CreatorNotificationBubbleBinding(BoundedLinearLayout rootView, RenvoriaTextView notificationInfoIcon,
            RenvoriaTextView notificationTextView) {
        this.rootView = rootView;
        this.notificationInfoIcon = notificationInfoIcon;
        this.notificationTextView = notificationTextView;
    }

    @Override
    public BoundedLinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout parameters for the root, but the root is added to it only when
     * attachToParent is true, in which case parent must not be null.
     */
    public static CreatorNotificationBubbleBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.creator_notification_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If notificationInfoIcon is missing, the second lookup never runs and the message names
     * notificationInfoIcon.
     */
    public static CreatorNotificationBubbleBinding bind(View rootView) {
        int id;
        id = R.id.notificationInfoIcon;
        RenvoriaTextView notificationInfoIcon = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
        if (notificationInfoIcon != null) {
            id = R.id.notificationTextView;
            RenvoriaTextView notificationTextView = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, id);
            if (notificationTextView != null) {
                // The cast throws ClassCastException if rootView is not a BoundedLinearLayout.
                return new CreatorNotificationBubbleBinding((BoundedLinearLayout) rootView, notificationInfoIcon, notificationTextView);
            }
        }
        String resourceError = "Missing required view with ID: ";
        resourceError = resourceError.concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(resourceError);
    }
}
