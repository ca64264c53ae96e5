/*
 * Binds an already-inflated icon, label and separator layout that has a ConstraintLayout root.
 * bind resolves the three children by ID and constructs the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first absent ID. The class has no inflate
 * method, so the view tree must be created elsewhere before bind is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class IconLabelSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final RenvoriaTextView labelTextView;

  @NonNull
  public final View separator;

  private IconLabelSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView, @NonNull RenvoriaTextView labelTextView,
      @NonNull View separator) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.labelTextView = labelTextView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      RenvoriaTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separator is typed as a plain View, so only its presence is checked, not its class.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the passed view has
      // another type.
      return new IconLabelSeparatorBinding((ConstraintLayout) rootView, iconImageView, labelTextView,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
