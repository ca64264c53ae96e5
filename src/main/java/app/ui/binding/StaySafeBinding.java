/*
 * Binds the stay-safe layout: a CardView container holding a header, a message, a button and an
 * icon, under a FrameLayout root. inflate creates the root detached, adds it to the parent only
 * when asked, and passes it to bind. bind resolves the five children in a fixed order and throws
 * NullPointerException naming the first missing id, so a partial binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class StaySafeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike bindings whose container is the root, this container is a separate child looked up by
   * id.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final RenvoriaTextView header;

  @NonNull
  public final RenvoriaTextView message;

  @NonNull
  public final RenvoriaButton staySafeButton;

  @NonNull
  public final ImageView staySafeIcon;

  private StaySafeBinding(@NonNull FrameLayout rootView, @NonNull CardView container,
      @NonNull RenvoriaTextView header, @NonNull RenvoriaTextView message,
      @NonNull RenvoriaButton staySafeButton, @NonNull ImageView staySafeIcon) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.message = message;
    this.staySafeButton = staySafeButton;
    this.staySafeIcon = staySafeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaySafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it without
    // adding the view; attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_stay_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaySafeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      RenvoriaTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      RenvoriaTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.staySafeButton;
      RenvoriaButton staySafeButton = ViewBindings.findChildViewById(rootView, id);
      if (staySafeButton == null) {
        break missingId;
      }

      id = R.id.staySafeIcon;
      ImageView staySafeIcon = ViewBindings.findChildViewById(rootView, id);
      if (staySafeIcon == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a root that is not a FrameLayout
      // fails with ClassCastException rather than with the missing-id error.
      return new StaySafeBinding((FrameLayout) rootView, container, header, message,
          staySafeButton, staySafeIcon);
    }
    // For example, with container and header found but message absent, id holds the message id and
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
