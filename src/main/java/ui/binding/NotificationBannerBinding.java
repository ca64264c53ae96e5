/*
 * Binds the notification banner layout to typed fields. inflate inflates the layout and hands the
 * root to bind. bind looks up the four child views in a fixed order inside a labelled block. The
 * first lookup that finds nothing breaks out with that view's id kept in id, and the method throws
 * a NullPointerException naming it. Found views go to the private constructor and are held in
 * final fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Binds R.layout.notification_banner: the root (infoNotification) holds the text container with
 * the start icon, the title and the close button.
 */
public final class NotificationBannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object as infoNotification.
   */
  private final LinearLayout rootView;

  public final LinearLayout infoNotification;

  public final LinearLayout notificationTextViewContainer;

  public final ImageView startIcon;

  public final RenvoriaTextView title;

  public final ImageView closeButton;

  private NotificationBannerBinding(LinearLayout rootView, LinearLayout infoNotification,
      LinearLayout notificationTextViewContainer, ImageView startIcon, RenvoriaTextView title,
      ImageView closeButton) {
    this.rootView = rootView;
    this.infoNotification = infoNotification;
    this.notificationTextViewContainer = notificationTextViewContainer;
    this.startIcon = startIcon;
    this.title = title;
    this.closeButton = closeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static NotificationBannerBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks here with id holding the view that is missing.
    missingId: {
      // The root itself is the info notification, so a root that is not a LinearLayout fails with
      // a ClassCastException here.
      LinearLayout infoNotification = (LinearLayout) rootView;

      // id is set before each lookup so the error names the view that failed.
      id = R.id.notificationTextViewContainer;
      LinearLayout notificationTextViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextViewContainer == null) {
        break missingId;
      }

      id = R.id.startIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new NotificationBannerBinding((LinearLayout) rootView, infoNotification,
          notificationTextViewContainer, startIcon, title, closeButton);
    }
    // For example, with no startIcon in the layout, the message ends in the full resource name of
    // startIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NotificationBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the layout root is returned rather than the parent. The parent still
    // supplies the layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
