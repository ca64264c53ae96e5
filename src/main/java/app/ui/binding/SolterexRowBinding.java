/*
 * Inflates a row layout with no bound children and wraps its ConstraintLayout root. inflate builds
 * the row detached, adds it to parent when asked, and hands it to bind. bind performs no lookups,
 * so it never fails on a missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

/**
 * The layout has no bound children, so solterexRow is the root itself.
 */
public final class SolterexRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout solterexRow;

  private SolterexRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout solterexRow) {
    this.rootView = rootView;
    this.solterexRow = solterexRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolterexRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the row is added through
    // parent.addView.
    View root = inflater.inflate(R.layout.layout_solterex_row_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolterexRowBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null rootView would pass the casts
    // unchanged; here it is rejected with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException; solterexRow and getRoot()
    // return the same view.
    ConstraintLayout solterexRow = (ConstraintLayout) rootView;
    return new SolterexRowBinding((ConstraintLayout) rootView, solterexRow);
  }
}
