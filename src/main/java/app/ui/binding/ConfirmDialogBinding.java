/*
 * Gathers a dialog's title, subtitle and its ok and cancel controls into one object, built from a
 * view the caller has already inflated; there is no inflate method. bind looks up eight children
 * in a fixed order and stops at the first one that is absent, putting that id's resource name in
 * the exception. Each button has a text label, an icon and a frame container, so callers can reach
 * any of the three.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * Every public field refers to a view inside the bound tree and does not change for the life of
 * the binding. container and the private root are the same object.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RenvoriaTextView cancel;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final FrameLayout cancelContainer;

  @NonNull
  public final RenvoriaTextView ok;

  @NonNull
  public final ImageView okIcon;

  @NonNull
  public final FrameLayout okContainer;

  @NonNull
  public final RenvoriaTextView subtitle;

  @NonNull
  public final RenvoriaTextView title;

  @NonNull
  public final RelativeLayout container;

  private ConfirmDialogBinding(@NonNull RelativeLayout root, @NonNull RenvoriaTextView cancel,
      @NonNull ImageView cancelIcon, @NonNull FrameLayout cancelContainer,
      @NonNull RenvoriaTextView ok, @NonNull ImageView okIcon, @NonNull FrameLayout okContainer,
      @NonNull RenvoriaTextView subtitle, @NonNull RenvoriaTextView title,
      @NonNull RelativeLayout container) {
    this.root = root;
    this.cancel = cancel;
    this.cancelIcon = cancelIcon;
    this.cancelContainer = cancelContainer;
    this.ok = ok;
    this.okIcon = okIcon;
    this.okContainer = okContainer;
    this.subtitle = subtitle;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as the missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      RenvoriaTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The icon field is filled from the cancelButton id, not from an id matching the field name.
      // okIcon and okButton are paired the same way.
      id = R.id.cancelButton;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.cancelContainer;
      FrameLayout cancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelContainer == null) {
        break missingId;
      }

      id = R.id.ok;
      RenvoriaTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.okButton;
      ImageView okIcon = ViewBindings.findChildViewById(rootView, id);
      if (okIcon == null) {
        break missingId;
      }

      id = R.id.okContainer;
      FrameLayout okContainer = ViewBindings.findChildViewById(rootView, id);
      if (okContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      RenvoriaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root view itself. The cast throws
      // ClassCastException when the root is another layout type.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ConfirmDialogBinding((RelativeLayout) rootView, cancel, cancelIcon, cancelContainer,
          ok, okIcon, okContainer, subtitle, title, container);
    }
    // For example, if the ok text view is absent, id still holds R.id.ok, so the message names
    // that resource and no later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
