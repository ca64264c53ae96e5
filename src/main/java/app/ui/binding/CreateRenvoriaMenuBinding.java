/*
 * Gives typed access to the fragment_create_renvoria_menu layout, a FrameLayout root containing a
 * close button, a content ConstraintLayout, a header text and an items LinearLayout. The
 * one-argument inflate forwards to the three-argument form with no parent, and that form inflates,
 * optionally attaches, and calls bind. bind checks the children in the order close_button,
 * content, header_text_view, items_list and reports the first missing one by resource name. The
 * root also serves as the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class CreateRenvoriaMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout closeButton;

  // The root layout itself, exposed as a field as well
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RenvoriaTextView headerTextView;

  @NonNull
  public final LinearLayout itemsList;

  private CreateRenvoriaMenuBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout closeButton,
      @NonNull FrameLayout container,
      @NonNull ConstraintLayout content, @NonNull RenvoriaTextView headerTextView,
      @NonNull LinearLayout itemsList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.content = content;
    this.headerTextView = headerTextView;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Forwards with a null parent and attachToParent false, so the returned root is detached and
   * gets no layout params from a parent.
   */
  @NonNull
  public static CreateRenvoriaMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateRenvoriaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, which keeps root as the inflated FrameLayout rather than
    // the parent; attaching, when asked for, is done by the addView call below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_renvoria_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If content is missing, close_button has already been found, id holds R.id.content at the
   * break, and header_text_view and items_list are never searched.
   */
  @NonNull
  public static CreateRenvoriaMenuBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its ID for the error below.
    int id;
    missingId: {
      id = R.id.close_button;
      FrameLayout closeButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The container field is the root itself, so it is cast rather than looked up, since
      // findChildViewById does not match rootView.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      RenvoriaTextView headerTextView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.items_list;
      LinearLayout itemsList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // container is passed for both the private root and the public container field.
      return new CreateRenvoriaMenuBinding(container, closeButton, container, content,
          headerTextView, itemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
