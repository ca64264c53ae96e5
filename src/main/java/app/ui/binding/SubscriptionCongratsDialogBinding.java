/*
 * Binds the content_subscription_congrats_dialog layout, a LinearLayout root with a close control,
 * an explore button, a message and a title. The one-argument inflate serves callers without a
 * parent. The three-argument form inflates the layout, optionally attaches it, and passes the root
 * to bind, which needs all four ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SubscriptionCongratsDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as a RenvoriaTextView even though it is named as a button; the layout must declare a
   * view of that class under closeButton.
   */
  public final RenvoriaTextView closeButton;

  public final RenvoriaButton exploreContentButton;

  public final RenvoriaTextView messageView;

  public final RenvoriaTextView titleView;

  private SubscriptionCongratsDialogBinding(LinearLayout rootView,
      RenvoriaTextView closeButton, RenvoriaButton exploreContentButton,
      RenvoriaTextView messageView, RenvoriaTextView titleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.exploreContentButton = exploreContentButton;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent LayoutParams and is never attached;
   * the caller must place getRoot() in a hierarchy itself.
   */
  public static SubscriptionCongratsDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, which the one-argument overload never supplies.
   */
  public static SubscriptionCongratsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_subscription_congrats_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run closeButton, exploreContentButton, messageView, titleView; a missing titleView is
   * reported only after the first three were found.
   */
  public static SubscriptionCongratsDialogBinding bind(View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      RenvoriaTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.exploreContentButton;
      RenvoriaButton exploreContentButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreContentButton == null) {
        break missingId;
      }

      id = R.id.messageView;
      RenvoriaTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.titleView;
      RenvoriaTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups, so a missing child is reported before
      // a wrong root type.
      return new SubscriptionCongratsDialogBinding((LinearLayout) rootView, closeButton,
          exploreContentButton, messageView, titleView);
    }
    // Reached only by a break from the block; getResourceName turns the failing id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
