/*
 * Gives typed access to a tooltip layout made of an arrow image and a text view inside a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which looks up the two
 * children by ID and exposes the root a second time as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GhostModeTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RenvoriaTextView text;

  /**
   * Same object as the root; unlike the other fields it comes from no ID lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  private GhostModeTooltipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull RenvoriaTextView text, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.text = text;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GhostModeTooltipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ghostModeTooltipArrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.ghostModeTooltipText;
      RenvoriaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing. A root of another class throws
      // ClassCastException here, after both children were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new GhostModeTooltipBinding((ConstraintLayout) rootView, arrow, text, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GhostModeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachment can follow as a separate step; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tooltip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
