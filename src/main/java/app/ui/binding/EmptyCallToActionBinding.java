/*
 * Wraps an inflated layout whose root is a LinearLayout and gives typed, non-null references to
 * its button, its two texts and the root itself. Callers either use inflate, which ends in bind,
 * or pass an existing root straight to bind. Either way, every child is resolved before the
 * constructor runs, so no field needs a later null check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class EmptyCallToActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RenvoriaButton emptyButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RenvoriaTextView emptyText;

  @NonNull
  public final RenvoriaTextView emptyTitle;

  private EmptyCallToActionBinding(@NonNull LinearLayout root, @NonNull RenvoriaButton emptyButton,
      @NonNull LinearLayout container, @NonNull RenvoriaTextView emptyText,
      @NonNull RenvoriaTextView emptyTitle) {
    this.root = root;
    this.emptyButton = emptyButton;
    this.container = container;
    this.emptyText = emptyText;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyCallToActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the inflater take layout parameters from
    // parent, and the attach is done by hand below. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_corp_item_list_empty_with_call_to_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyCallToActionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.emptyButton;
      RenvoriaButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      // container is the root cast to LinearLayout, so it and getRoot return the same object. A
      // root of another type fails here with ClassCastException, after the button has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.emptyText;
      RenvoriaTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      RenvoriaTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new EmptyCallToActionBinding((LinearLayout) rootView, emptyButton, container, emptyText,
          emptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
