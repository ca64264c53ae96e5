/*
 * Holds typed references to the views of the bottom_sheet_fragment_with_list layout, whose root is
 * a ConstraintLayout. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by id in a fixed order. It either returns a binding holding all of them or throws
 * an exception that names the first id it could not find. The constructor is private and only bind
 * calls it, after every lookup has returned non-null, so each instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class BottomSheetFragmentWithListBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot. It is the layout's outer ConstraintLayout
   * itself, not a child found by id.
   */
  private final ConstraintLayout root;

  public final View bottomBackground;

  /**
   * Bound from id btnDismiss; gotItButton below comes from btnGotIt, so field names and ids
   * differ.
   */
  public final RenvoriaButton dismissButton;

  public final RenvoriaButton gotItButton;

  /**
   * The three ConstraintLayout fields come from the ids clButtonContainer, clContentLayout and
   * clTopSection.
   */
  public final ConstraintLayout buttonContainer;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout topSection;

  /**
   * Bound from id ivClose; likewise list comes from rvList and title from tvTitle.
   */
  public final ImageView closeIcon;

  public final ProgressBar progressBar;

  public final RecyclerView list;

  public final RenvoriaTextView title;

  public final RenvoriaTextView upsellView;

  private BottomSheetFragmentWithListBinding(ConstraintLayout root,
      View bottomBackground, RenvoriaButton dismissButton,
      RenvoriaButton gotItButton, ConstraintLayout buttonContainer,
      ConstraintLayout contentLayout, ConstraintLayout topSection,
      ImageView closeIcon, ProgressBar progressBar, RecyclerView list,
      RenvoriaTextView title, RenvoriaTextView upsellView) {
    this.root = root;
    this.bottomBackground = bottomBackground;
    this.dismissButton = dismissButton;
    this.gotItButton = gotItButton;
    this.buttonContainer = buttonContainer;
    this.contentLayout = contentLayout;
    this.topSection = topSection;
    this.closeIcon = closeIcon;
    this.progressBar = progressBar;
    this.list = list;
    this.title = title;
    this.upsellView = upsellView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static BottomSheetFragmentWithListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view; adding is done by the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_with_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  public static BottomSheetFragmentWithListBinding bind(View rootView) {
    int id;
    // Each step stores its id in id before searching. A null result breaks out of this labeled
    // block, skipping the return, so id still holds the failing id. With btnGotIt absent,
    // bottomBackground and btnDismiss succeed and the error names btnGotIt, never a later id.
    missingId: {
      id = R.id.bottomBackground;
      // findChildViewById searches only beneath rootView and returns null when rootView is not a
      // ViewGroup, so such a root is reported here as a missing bottomBackground.
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      RenvoriaButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.btnGotIt;
      RenvoriaButton gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.clButtonContainer;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.clContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.clTopSection;
      ConstraintLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upsellView;
      RenvoriaTextView upsellView = ViewBindings.findChildViewById(rootView, id);
      if (upsellView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. The arguments
      // must follow the constructor's parameter order, since several share a type and a swap would
      // still compile.
      return new BottomSheetFragmentWithListBinding((ConstraintLayout) rootView, bottomBackground,
          dismissButton, gotItButton, buttonContainer, contentLayout, topSection, closeIcon,
          progressBar, list, title, upsellView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
