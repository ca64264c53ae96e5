/*
 * Wraps an already inflated row whose root is a ConstraintLayout, keeping typed references to its
 * blur view, separator and two text views. bind is the only way to build it. It looks up each
 * child in a fixed order and either returns a complete instance or throws, so no field is ever
 * left null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class BlurredStatRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final View separator;

  @NonNull
  public final RenvoriaTextView type;

  @NonNull
  public final RenvoriaTextView value;

  private BlurredStatRowBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull View separator, @NonNull RenvoriaTextView type, @NonNull RenvoriaTextView value) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.separator = separator;
    this.type = type;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurredStatRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before it searches, so a break out of this labeled block leaves id
    // holding the first view that was not found. For example, with blurView present but separator
    // absent, id equals R.id.separator when control reaches the throw.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.type;
      RenvoriaTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.value;
      RenvoriaTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Any other root type fails here with
      // ClassCastException, even when all four children exist.
      return new BlurredStatRowBinding((ConstraintLayout) rootView, blurView, separator, type,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
