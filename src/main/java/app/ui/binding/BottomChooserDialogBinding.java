/*
 * Holds typed references to the views of the bottom chooser dialog layout: a cancel button, a
 * list, an outside area, a warning text and a title. inflate builds the view tree from the layout
 * resource and hands it to bind. bind looks up each required child by id and then either
 * constructs the binding or throws with the name of the first id it could not find. The root
 * layout also serves as outerLayout, so that field and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class BottomChooserDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot(); it is also the object stored in outerLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton cancelButton;

  /**
   * Not a separate child: bind fills this field by casting the root view, so it is always the same
   * object as getRoot().
   */
  @NonNull
  public final ConstraintLayout outerLayout;

  @NonNull
  public final RecyclerView chooserList;

  /**
   * Typed as plain View, so any view type carrying this id satisfies bind, and callers get only
   * View methods through it.
   */
  @NonNull
  public final View outside;

  @NonNull
  public final RenvoriaTextView privacyWarningText;

  @NonNull
  public final RenvoriaTextView title;

  private BottomChooserDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton cancelButton, @NonNull ConstraintLayout outerLayout,
      @NonNull RecyclerView chooserList, @NonNull View outside,
      @NonNull RenvoriaTextView privacyWarningText, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.outerLayout = outerLayout;
    this.chooserList = chooserList;
    this.outside = outside;
    this.privacyWarningText = privacyWarningText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // without adding the view. Adding happens below only on request, so attachToParent true with a
    // null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.bottom_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomChooserDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so breaking out of this labelled block leaves id
    // holding the first required view that was missing, and later views are not checked.
    missingId: {
      id = R.id.cancelButton;
      RenvoriaButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here, after cancelButton was found but before the remaining ids are checked.
      ConstraintLayout outerLayout = (ConstraintLayout) rootView;

      id = R.id.chooserList;
      RecyclerView chooserList = ViewBindings.findChildViewById(rootView, id);
      if (chooserList == null) {
        break missingId;
      }

      id = R.id.outside;
      View outside = ViewBindings.findChildViewById(rootView, id);
      if (outside == null) {
        break missingId;
      }

      id = R.id.privacyWarningText;
      RenvoriaTextView privacyWarningText = ViewBindings.findChildViewById(rootView, id);
      if (privacyWarningText == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomChooserDialogBinding((ConstraintLayout) rootView, cancelButton, outerLayout,
          chooserList, outside, privacyWarningText, title);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the view the layout lacks instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
